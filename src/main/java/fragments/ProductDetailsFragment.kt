package fragments

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.lormera.android.network.ProfileRepository as ApiInterface
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.asyncDashboard.Value
import app.lormera.android.network.models.cart.CartProductItem
import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.android.network.models.settings.SettingsData
import app.lormera.android.ui.activities.HomeActivity
import base.BaseFragment
import base.BaseRepository
import billing.AcknowledgeParams
import billing.PurchaseUpdateListener
import callbacks.BaseFragmentCallbacks
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.a_2
import com.android.billingclient.api.b_2
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import databinding.FragmentProductDetailBinding
import listeners.ProductListListener
import app.productlist.CartActionListener
import app.productlist.PostListListener
import remote.ApiProvider
import app.lormera.repository.ProductDetailsRepository
import theme.ThemeUtils
import utils.CartSlideCallback
import utils.DateFormatter
import utils.loadCartSlider

class ProductDetailsFragment : BaseFragment<ProductDetailViewModel, FragmentProductDetailBinding>(),
    CartActionListener, BaseFragmentCallbacks, ProductListListener,
    PostListListener, PurchaseUpdateListener {

    var points: Int = 0
    lateinit var billingClient: a_2
    lateinit var defaultData: DefaultData
    var settingsData: SettingsData? = null
    var isLoaded: Boolean = false
    var imageUrl: String = ""

    override fun onTitleBarClick(clickType: AMSTitleBar.b_2) {
        handleTitleBarClick(clickType, this)
    }

    override fun getFragmentRepository(): BaseRepository =
        ProductDetailsRepository(ApiProvider.get(apiConfig) as ApiInterface)

    override fun onTextChanged(textValue: String) {
    }

    override fun getViewModelClass(): Class<ProductDetailViewModel> = ProductDetailViewModel::class.java

    override fun onToggleChanged(isChecked: Boolean) {
    }

    //add to cart
    fun addToCart(value: Value) {
        val product = CartProductItem()
        // Settings must be present here, because the !! on line 71 throws when getSettingsData
        // returns null.
        val settings = ApiData.getInstance()!!.getSettingsData(requireContext())
        product.name = binding.tvName.text.toString()
        val rawPrice = binding.tvOldPrice.text.toString()
        product.oldPrice =
            DateFormatter.formatPrice(
                rawPrice, settings!!, Html.fromHtml(defaultData.currency_symbol ?: "", 63).toString()
            )
        val rawPrice2 = binding.tvPrice.text.toString()
        product.price =
            DateFormatter.formatPrice(
                rawPrice2, settings, Html.fromHtml(defaultData.currency_symbol ?: "", 63).toString()
            )
        // The quantity is stored exactly as typed, as text, without parsing.
        product.quantity = binding.etQuantity.text.toString()
        product.imageUrl = imageUrl
        product.id = value.id
        // For any type other than "simple", the cart id is the parent id and the variation id is
        // this value's id as a string. A missing parent_id gives id 0.
        if (value.type != "simple") {
            product.selectedAttributes.addAll(value.attributes ?: ArrayList())
            product.id = value.parent_id?.toInt() ?: 0
            product.variationId = value.id.toString()
        } else {
            product.id = value.id
            product.variationId = ""
        }

        // These prices replace the ones parsed from tvOldPrice and tvPrice above, so the cart item
        // always gets its prices from getPriceRange and not from the text views.
        val priceRange = DateFormatter.getPriceRange(value, defaultData)
        product.oldPrice = DateFormatter.formatPrice(
            priceRange.first, settings, Html.fromHtml(defaultData.currency_symbol ?: "", 63).toString()
        )
        product.price =
            DateFormatter.formatPrice(
                priceRange.second, settings, Html.fromHtml(defaultData.currency_symbol ?: "", 63).toString()
            )
        product.points = points
        product.stockStatus = binding.tvQuantity.text.toString()
        product.inStock =
            (binding.tvQuantity.currentTextColor == R.color.in_stock)
        product.stockStatusVisible = binding.tvQuantity.visibility == View.VISIBLE
        product.value = value
        product.ratingCount = viewModel.getProduct().rating_count
        product.averageRating =
            viewModel.getProduct().average_rating ?: ""
        product.onSale = value.on_sale
        // Add to the product object
        product.originalProduct = viewModel.getProduct()
        // Attribute titles are joined with ", ", and a null title becomes an empty entry. For
        // example, titles Red, null and Large give "Red, , Large".
        product.attributes = viewModel.getAttributes().joinToString(", ") {
            it.site_title ?: ""
        }
        ApiData.getInstance()!!.addCartProduct(requireContext(), product)
        productDetailsViewModel.showLoading()
        paginationViewModel.showLoading()
        // When isLoaded is set, the user goes straight to the cart. Otherwise the bottom slider is
        // shown and the user stays on this page.
        if (isLoaded) {
            pushFragment(CartFragment())
        } else {
            // The bottom slider's root is hidden until the first add, so it must be made visible
            // before loadCartSlider animates it.
            binding.bottomView.root.visibility = View.VISIBLE
            loadCartSlider(
                binding.bottomView.clMain,
                object : CartSlideCallback {
                    override fun onSlideStarted() {
                    }
                })
            binding.bottomView.closeView.setOnClickListener {
                // Guards against a click that arrives after the fragment has left its activity,
                // where requireActivity would throw.
                if (activity != null) requireActivity().supportFragmentManager.popBackStack()
            }

            binding.bottomView.viewCartButton.a(getString(R.string.view_cart).uppercase())

            binding.bottomView.viewCartButton.setOnClickListener {
                pushFragment(CartFragment())
            }
        }


        paginationViewModel.loadCartCount(requireContext())
        // After a successful add, the add button gives way to the cart count view.
        binding.btnAddCart.visibility = android.view.View.GONE
        binding.rlCartCount.visibility = android.view.View.VISIBLE
    }

    // Update the cart quantity of a product
    fun updateCartQuantity(value: Value, quantity: Int) {
        var index: Int

        // Get the current cart products
        val prevCart = ApiData.getInstance()!!.getCartProducts(requireContext())

        // Find the product index within the cart
        index = if (value.type == "simple") {
            // The lookup key matches how addToCart stores items: simple products by id, others by
            // variationId. When nothing matches, index is -1.
            prevCart.indexOfFirst { it.id == value.id }
        } else {
            // The variationId was stored as value.id.toString(), so the comparison is done on
            // strings.
            prevCart.indexOfFirst { it.variationId ==value.id.toString() }
        }

        // Update the cart with the new quantity
        if (quantity == 0) {
            // If quantity is 0, remove the item from the cart
            ApiData.getInstance()!!.removeCartProduct(index, requireContext())
            productDetailsViewModel.showLoading()
        } else if (index >= 0) {
            // If product exists in the cart, update its quantity
            ApiData.getInstance()!!.setCartQuantity(requireContext(), value.id, quantity.toString(), value.type)
        } else {
            // If product doesn't exist in the cart, add it
            addToCart(value)
        }

        // Refresh the cart count
        paginationViewModel.loadCartCount(requireContext())
        paginationViewModel.showLoading()
    }

    override fun onLoadMore() {

    }

    override fun onRetry() {

    }

    override fun onRefresh2() {
    }

    // Function to update the wishlist icon color
    fun updateWishlistIcon(isProductInWishlist: Boolean) {
        val color = ThemeUtils.getColor()
        // The added icon keeps its own colours, so any tint is cleared first. The default icon is
        // tinted with the theme colour.
        if (isProductInWishlist) {
            // Remove filter for the drawable
            binding.titleBar.A?.clearColorFilter()

            // Show the added icon
            binding.titleBar.A?.setImageDrawable(
                binding.titleBar.resources.getDrawable(
                    R.drawable.ic_wishlist_added
                )
            )
        } else {
            // Set the color filter for the wishlist state
            binding.titleBar.A!!.setColorFilter(color)

            // Show the default icon
            binding.titleBar.A?.setImageDrawable(
                binding.titleBar.resources.getDrawable(R.drawable.img_wish)
            )
        }
    }
    var hasPendingPurchase: Boolean = false

    override fun onPurchasesUpdated(
        billingResult: b_2,
        purchases: List<Purchase>?,
    ) {
        // Only result code 0 with a non-null list is processed. Any other result leaves every
        // purchase untouched.
        if (billingResult.a == 0 && purchases != null) {
            // A missing purchaseState defaults to 1, so such a purchase is not treated as pending.
            // A missing acknowledged flag defaults to true, so no acknowledge call is made for it.
            for (purchase in purchases) {
                // A raw purchase state of 4 means the purchase is pending
                if (purchase.c.optInt(
                        "purchaseState",
                        1
                    ) != 4
                ) {

                    // Acknowledge the purchase if it hasn't already been acknowledged.
                    if (!purchase.c.optBoolean("acknowledged", true)) {
                        AcknowledgeParams.Builder()
                        // A missing token throws here and ends the loop, so later purchases in the
                        // same list are skipped.
                        val purchaseToken = purchase.a() ?: throw IllegalArgumentException("Purchase token must be set")
                        val params = AcknowledgeParams()
                        params.purchaseToken = purchaseToken

                        billingClient.r(params, androidx.appcompat.app.w_2())

                    }
                    androidx.activity.s.H(
                        "ValueOfPurchaseToken",
                        purchase.a()
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tying the callback to this fragment means it only intercepts back presses while the
        // fragment is started, and it is removed when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val fragment: Fragment = this@ProductDetailsFragment
                // requireActivity throws once the fragment is detached. Such failures are printed
                // and swallowed so that a back press never crashes.
                try {
                    if (fragment.requireActivity() is HomeActivity) {
                        (fragment.requireActivity() as HomeActivity).handleBackPress(fragment)
                    } else {
                        fragment.requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

}
