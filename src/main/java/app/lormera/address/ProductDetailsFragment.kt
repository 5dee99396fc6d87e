package app.lormera.address

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.s
import androidx.fragment.app.activityViewModels
import app.dashboard.adapters.ProductDetailPhotoAdapter
import app.lormera.android.network.models.asyncDashboard.Value
import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.android.network.models.settings.SettingsData
import app.lormera.android.network.models.variations.VariationsData
import app.productlist.CartActionListener
import app.productlist.PostListListener
import app.viewmodel2.CartViewModel2
import base.BaseFragment
import callbacks.BaseFragmentCallbacks
import databinding.ProductDetailBinding
import formatting.StringFormatter
import helpers.DateFormatter
import listeners.ProductListListener
import theme.ThemeAwareListener

class ProductDetailsFragment : BaseFragment<ProductDetailBinding>(), CartActionListener ,
    BaseFragmentCallbacks, ProductListListener, PostListListener, ThemeAwareListener {
     private val viewModel3: CartViewModel2 by activityViewModels()
      private lateinit var defaultData: DefaultData
    private var settingsData: SettingsData? = null
    private var variationsData: VariationsData? = null

    private lateinit var adapter: ProductDetailPhotoAdapter
    private var hasReviews = false
    private var hasAttributes = false
    private var variantKey = ""
    private var imageUrl = ""



    @SuppressLint("SetTextI18n")
    fun bindProduct(product: Value) {

        // Get the current binding
        val binding = getBinding()

        // ✅ Reuse the same adapter instance and just replace the list
        val list = product.images ?: arrayListOf()
        s.H("Adapter", "on list updated with list size ${list.size}")
        // The adapter must already be initialised before bindProduct runs, or the lateinit access
        // throws; a null image list is bound as an empty list so the adapter is always cleared.
        adapter.images = list
        adapter.notifyDataSetChanged()

        if (!product.images.isNullOrEmpty()) {

            // The first image is the preview URL; its medium size is preferred, and src is used
            // when medium is an empty string.
            imageUrl = product.images!![0].medium.ifEmpty { product.images!![0].src }

            binding.m.visibility = View.GONE
        } else {
            binding.m.visibility = View.VISIBLE
        }


        if (!product.name.isNullOrEmpty()) {

            val productName = Html.fromHtml(product.name ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
            binding.S.text = productName
        }

        // ✅ Price setup
        val prices = DateFormatter.h(product, defaultData)

        val regularPrice = prices.first
        // settingsData is nullable but asserted here, so bindProduct requires it to be set first
        // or it throws.
        val formattedRegularPrice = DateFormatter.p(
            regularPrice,
            settingsData!!,
            Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
        )

        val salePrice = prices.second
        val formattedSalePrice = DateFormatter.p(
            salePrice,
            settingsData!!,
            Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
        )

        val sPrice = DateFormatter.q(
            regularPrice,
            settingsData!!,
            Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
        )

        // Handle sale/regular display
        if (regularPrice.isNotEmpty() && product.on_sale && sPrice != 0.0) {
            binding.Q.visibility = View.VISIBLE
            binding.Q.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            binding.Q.text = formattedRegularPrice
        } else {
            binding.Q.visibility = View.GONE
        }

        binding.P.text = formattedSalePrice

        // ✅ Discount badge
        if (product.on_sale) {
            if (defaultData.theme?.app_settings?.product_settings?.enable_discount_badge == 1) {

                binding.k.visibility = View.VISIBLE

                binding.O.text = buildString {
                    // The percentage is truncated, not rounded, so 24.9 shows as "24 %".
                    append(product.ams_product_discount_percentage.toInt())
                    append(" %")
                }

                // Check if discount badge has unique colour or global colour
                var backgroundColour = ""
                var colourText = ""

                // A per-badge colour object takes precedence over the global badge colours; an
                // empty colour list in that object falls back to the global values. Any missing
                // field along these chains throws through the non-null assertions.
                if (defaultData.theme
                        ?.app_settings
                        ?.product_settings
                        ?.discount_badge_bg_colour_object == null
                ) {
                    // Get from global colours
                    backgroundColour = defaultData.theme
                        ?.app_settings
                        ?.product_settings
                        ?.discount_badge_bg_colour!!

                    colourText = defaultData.theme
                        ?.app_settings
                        ?.product_settings
                        ?.discount_badge_text_colour!!

                } else {

                    val isAppliedColourEmpty =
                        defaultData.theme
                            ?.app_settings
                            ?.product_settings
                            ?.discount_badge_bg_colour_object
                            ?.app_data
                            ?.colors
                            ?.isEmpty()!!

                    if (!isAppliedColourEmpty) {

                        // Get saved colour
                        backgroundColour = defaultData.theme
                            ?.app_settings
                            ?.product_settings
                            ?.discount_badge_bg_colour_object
                            ?.app_data
                            ?.colors
                            ?.get(0)?.hex!!

                        // The text colour is read from the text colour object, while the check
                        // above tests only the background object's list, so both objects are
                        // expected to hold at least one colour together.
                        colourText = defaultData.theme
                            ?.app_settings
                            ?.product_settings
                            ?.discount_badge_text_colour_object
                            ?.app_data
                            ?.colors
                            ?.get(0)?.hex!!
                    } else {
                        // Get from global colours
                        backgroundColour = defaultData.theme
                            ?.app_settings
                            ?.product_settings
                            ?.discount_badge_bg_colour!!

                        colourText = defaultData.theme
                            ?.app_settings
                            ?.product_settings
                            ?.discount_badge_text_colour!!
                    }
                }

                // Color.parseColor throws IllegalArgumentException on a malformed colour string,
                // such as a hex value without its leading '#'.
                binding.k.setCardBackgroundColor(Color.parseColor(backgroundColour))
                binding.O.setTextColor(Color.parseColor(colourText))
            }
        }

        // ✅ Availability
        val productData = DateFormatter.k(
            requireContext(),
            product,
            variantKey
        )

        // Stock state is shown only when a label comes back; with a null or empty label neither
        // in-stock nor out-of-stock is shown.
        if (!productData.first.isNullOrEmpty()) {
            if (productData.second) showInStock(productData.first!!) else showOutOfStock(
                productData.first!!
            )
        }

        // ✅ Reviews
        if (hasReviews && hasAttributes) {
            binding.u.visibility = View.VISIBLE

            // A null average rating renders as the text "null", because toString() is applied to
            // the result of the null-safe let.
            binding.U.text = product.average_rating?.let {
                StringFormatter.g(it, "%.1f")
            }.toString()

            // A count of 0 or 1 uses the singular form, so 0 shows as "(0 review)".
            binding.V.text = if (product.rating_count > 1) {
                "(${product.rating_count} reviews)"
            } else {
                "(${product.rating_count} review)"
            }
        } else {
            binding.u.visibility = View.GONE
        }

        // ✅ Descriptions
        if (product.short_description.isEmpty()) {
            binding.i0.visibility = View.GONE

            // f0 is hidden only when both the short description and the SKU are absent.
            if (product.sku.isNullOrEmpty()) {
                binding.f0.visibility = View.GONE
            }

        } else {
            loadHtmlContent(binding.i0, product.short_description)
        }

        if (product.description.isNotEmpty()) {
            binding.h0.visibility = View.VISIBLE
            binding.a0.visibility = View.VISIBLE
            loadHtmlContent(binding.h0, product.description)
        } else {
            binding.h0.visibility = View.GONE
            binding.a0.visibility = View.GONE
        }

        // Additional information section visibility
        val showInfoSetting = defaultData.theme
            ?.app_settings
            ?.product_settings
            ?.show_additional_information_bool

        // When the setting is null, the additional information section keeps its current
        // visibility instead of being hidden.
        if (showInfoSetting != null) {

            // The setting is converted with toInt(), so only a value of exactly 1 shows the
            // attribute list.
            if (showInfoSetting.toInt() == 1) {

                val hasAttributes = !product.attributes.isNullOrEmpty()

                if (hasAttributes) {

                    binding.j.setContent {
                        AttributeList(
                            this@ProductDetailsFragment,
                            product.attributes!!
                        )
                    }

                } else {
                    binding.Z.visibility = View.GONE
                }

            } else {
                binding.Z.visibility = View.GONE
            }
        }

        // ✅ SKU display
        if (product.sku.isNullOrEmpty()) {
            binding.h.visibility = View.GONE
        } else {
            binding.h.visibility = View.VISIBLE
            binding.X.text = product.sku
        }
        // The product state is bound after all other fields are set.
        bindProductState(product)
    }

    inner class ExternalLinkClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            request?.url?.let {
                pushFragment(ExternalUrlFragment().apply {
                    arguments = Bundle().apply {
                        putString("url", it.toString())
                    }
                })
            }
            // Returning true for every request, including those with a null URL, keeps all
            // navigation out of this WebView; only requests with a URL open an
            // ExternalUrlFragment, which gets the URL under the "url" argument.
            return true
        }
    }
}
