package app.lormera.address

import android.app.Application
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.fragment.app.activityViewModels
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.asyncDashboard.Value
import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.android.network.models.login.LoginData
import app.lormera.android.network.models.settings.SettingsData
import app.lormera.android.ui.activities.HomeActivity
import base.BaseFragment
import base.BaseRepository
import callbacks.BaseFragmentCallbacks
import com.android.billingclient.api.Purchase
import databinding.FragmentProductDetailBinding
import app.productlist.PostListListener
import app.productlist.CartActionListener
import app.productlist.ProductItem
import productlist.ProductListListener
import theme.ThemeAwareListener
import utils.DateFormatter
import app.viewmodel2.CartViewModel2
import app.viewmodel2.ProductDetailViewModel

// Product detail screen: price, stock and related-product display, cart count
// and purchase entitlement handling.
class ProductDetailFragment :
    BaseFragment<FragmentProductDetailBinding, ProductDetailViewModel, BaseRepository>(),
    CartActionListener,
    BaseFragmentCallbacks,
    PostListListener,
    ProductListListener,
    ThemeAwareListener {

    companion object {
        fun grantEntitlement(purchase: Purchase) {
            // Only the first SKU of the purchase is matched, so a purchase carrying several SKUs
            // is granted on its first one alone.
            when (purchase.skus[0]) {
                "your_product_id" -> {
                    Log.d("TAG", "Granting entitlement for ${purchase.skus[0]}")
                }
                else -> {
                    Log.d("TAG", "Unknown product ID")
                }
            }
        }
    }

    private fun fetchProfile() {
        // The shared ApiData instance is created on first use; the same check is repeated before
        // each access in this class.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val default = ApiData.instance!!.getDefaultData(requireContext())

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val login: LoginData? = ApiData.instance!!.getLoginData(requireContext())

        val viewModel2 = viewModel
        val url = default.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!
        // The authorization value is the token type and the access token joined by a single space,
        // e.g. "Bearer abc".
        val token = login?.token_type + " " + login?.access_token
        viewModel2.getUserProfile(url, token)
    }

    private val fontFamily = FontFamily(
        Font(
            R.font.axiforma_regular, FontWeight.Normal
        ), Font(R.font.axiforma_bold, FontWeight.Bold)
    )
    var hasPendingPurchase = false

    lateinit var defaultData: DefaultData
    var settingsData: SettingsData? = null

    val relatedProducts = ArrayList<Value>()
    private val viewModel3 by activityViewModels<CartViewModel2>()
    var variantKey = ""


    private fun bindValue(value: Value) {
        val (priceIncl, priceExcl) = DateFormatter.splitPrice(value, defaultData)
        val priceValue = DateFormatter.parsePrice(
            priceIncl, settingsData!!, Html.fromHtml(
                defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT
            ).toString()
        )

        // The struck-through old price needs all three conditions: a non-empty inclusive price,
        // the product marked on sale, and a parsed price other than 0.0. Otherwise the view is
        // hidden.
        if (priceIncl.isNotEmpty() && viewModel.product.on_sale && priceValue != 0.0) {
            binding.tvOldPrice.visibility = View.VISIBLE
            val oldPrice = DateFormatter.formatPrice(requireContext(), priceIncl)
            binding.tvOldPrice.apply {
                paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                text = oldPrice
            }
        } else {
            binding.tvOldPrice.visibility = View.GONE
        }

        // The main price always shows the exclusive figure, whether or not the old price is
        // visible.
        binding.tvPrice.text = DateFormatter.formatPrice(requireContext(), priceExcl)

        val stockStatus = DateFormatter.stockText(requireContext(), value, variantKey)
        val isOut = stockStatus.first
        // A null or empty stock text leaves the stock view as it was. The boolean in the pair only
        // picks the in-stock or out-of-stock colour.
        if (isOut != null && isOut.isNotEmpty()) {
            if (stockStatus.second) {
                showInStock(stockStatus.first!!)
            } else {
                showOutOfStock(stockStatus.first!!)
            }
        }

        bindProductState(value)

        if (value.description.isNotEmpty()) {
            binding.viewVariableDescription.visibility = View.VISIBLE
            binding.webVariableDescription.visibility = View.VISIBLE
            loadHtmlContent(binding.webVariableDescription, value.description)
        } else {
            binding.viewVariableDescription.visibility = View.GONE
            binding.webVariableDescription.visibility = View.GONE
        }
    }


    private fun openProductOrWebView(item: Value, product_id: Int) {
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val enableWebViewAppPages: Int? =
            ApiData.instance!!.getDefaultData(requireContext()).theme?.app_settings?.product_settings?.enable_web_view_interface_bool

        // A missing web-view setting always opens the native detail screen. A value of 1 opens the
        // web page only when a permalink exists, and any other value falls back to the native
        // screen.
        if (enableWebViewAppPages == null) {
            // Navigate to native product detail
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // Only the native path records the item as recently viewed. Opening the permalink in
            // the web view does not.
            ApiData.instance!!.addRecentlyViewedProduct(requireContext(), item, "")

            pushFragment(
                ProductDetailFragment().apply {
                    arguments = Bundle().apply {
                        putInt("product_id", product_id)
                    }
                }
            )
        } else {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val enableWebViewAppPages2 = ApiData.instance!!.getDefaultData(
                requireContext()
            ).theme?.app_settings?.product_settings?.enable_web_view_interface_bool?.toInt()
            if (enableWebViewAppPages2 != null) {
                // Web view interface enabled and a permalink present: open the page itself
                if (enableWebViewAppPages2 == 1 && !item.permalink.isNullOrEmpty()) {
                    pushFragment(
                        ExternalUrlFragment().apply {
                            arguments = Bundle().apply {
                                putString("url", item.permalink)
                            }
                        }
                    )
                } else {
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    ApiData.instance!!.addRecentlyViewedProduct(requireContext(), item, "")

                    pushFragment(
                        ProductDetailFragment().apply {
                            arguments = Bundle().apply {
                                putInt("product_id", product_id)
                            }
                        }
                    )
                }
            }
        }
    }

    override fun onItemClick2(itemId: ProductItem) {
        // Related products are matched by comparing their numeric id as a string against the
        // item's string id.
        val filteredProducts: List<Value> = relatedProducts.filter {
            ("" + it.id) == itemId.id
        }

        // Navigation happens only on exactly one match. No match, or several entries with the same
        // id, do nothing.
        if (filteredProducts.isNotEmpty() && filteredProducts.size == 1) {
            val product = filteredProducts[0]
            openProductOrWebView(
                product,
                itemId.id?.let { Integer.parseInt(it) }!!
            )
        }
    }

    override fun onItemFocus(itemId: ProductItem) {
    }

    override fun onViewReady() {

    }


    override fun onItemsLoaded(which: Int, items: List<Value>) {
        // The section is hidden before this batch is added, and only while nothing has arrived
        // yet. A later non-empty batch does not make it visible again.
        if (items.isEmpty() && relatedProducts.isEmpty()) {
            binding.llRelatedProducts.visibility = View.GONE
        }

        relatedProducts.addAll(items)
        // Only loads tagged 1 resize the layout, and the size comes from this batch alone, not
        // from the accumulated list.
        if (which == 1) {
            updateRelatedLayoutHeight(items)
        }
    }

    private fun updateRelatedLayoutHeight(items: List<Value>?) {
        val layoutParams = binding.llRelatedProducts.layoutParams

        when (items?.size) {
            // Counts 1 to 4 use 350 per item as a raw value, e.g. 3 items give 1050. Only the
            // fallback converts 700 from dp.
            1 -> layoutParams.height = (350)
            2 -> layoutParams.height = (700)
            3 -> layoutParams.height = (1050)
            4 -> layoutParams.height = (1400)
            // Any other count falls back to a fixed 700dp height
            else -> layoutParams.height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 700f, requireContext().resources.displayMetrics
            ).toInt()
        }
    }


    private fun showInStock(has: String) {
        binding.tvStockStatus.let {
            // An empty text hides the label but is still assigned, so stale text never remains.
            if (has.isEmpty()) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
            }
            it.text = has
            it.setTextColor(requireContext().getColor(R.color.in_stock))
        }
    }

    private fun showOutOfStock(has: String) {
        binding.tvStockStatus.let {
            if (has.isEmpty()) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
            }
            it.text = has
            it.setTextColor(requireContext().getColor(R.color.out_of_stock))
        }
    }


    private fun updateCartCount(count: Int) {
        // A zero count hides both the toolbar badge and the count label.
        if (count == 0) {
            binding.toolbar.setCartBadge(View.GONE, count.toString())
            binding.tvCartCount.visibility = View.GONE
        } else {
            binding.toolbar.setCartBadge(View.VISIBLE, count.toString())
            binding.tvCartCount.visibility = View.VISIBLE
            binding.tvCartCount.text = "$count"
        }
        (activity as HomeActivity).setCartCount("$count")
    }


    override fun onRefresh() {
    }

    override fun onNetworkError() {
    }

    override fun onDataReset() {
    }

    override fun getStockFormat(): Pair<String, Context> {
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val settings: SettingsData? = ApiData.instance!!.getSettingsData(requireContext())
        var woocommerce_stock_format = ""
        if (settings != null) {
            // Every entry is scanned, so if the id appears more than once the last value wins.
            // With no settings or no match, the format stays an empty string.
            for (i in 0 until settings.size) {
                if (settings[i].id == "woocommerce_stock_format") {
                    woocommerce_stock_format = settings[i].value.toString()
                }
            }
        }
        return Pair(
            woocommerce_stock_format,
            requireContext()
        )
    }

    override fun getApplicationInstance(): Application {
        return requireActivity().application
    }
}
