package app.lormera.address

import app.dashboard.adapters.ShareClickListener
import app.dashboard.adapters.WishlistClickListener
import android.annotation.SuppressLint
import android.text.Html
import android.view.View
import androidx.fragment.app.activityViewModels
import app.lormera.android.R
import app.lormera.android.network.models.asyncDashboard.Value
import app.lormera.android.network.models.cart.CartProductItem
import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.android.network.models.wishlist.AddWishList
import callbacks.BaseFragmentCallbacks
import chart.ChartData
import chart.ChartEntry
import chartutils.ChartFactory
import base.BaseFragment
import databinding.ProductDetailBinding
import listeners.ProductListListener
import app.productlist.CartActionListener
import app.productlist.PostListListener
import app.productlist.ProductItem
import state.AppState
import theme.ThemeAwareListener
import utils.DateFormatter
import app.viewmodel2.ProductDetailViewModel
import app.viewmodel2.ProductDetailsViewModel

/**
 * Shows the details of a product and handles its cart and wishlist actions.
 */
class ProductDetailFragment : BaseFragment(), CartActionListener, BaseFragmentCallbacks,
    ProductListListener, PostListListener, ThemeAwareListener {

    // Default app data, including theme settings
    lateinit var defaultData: DefaultData

    var isLoading = false

    // Products shown on this screen, looked up by ID in onItemAction
    val relatedProducts = arrayListOf<Any>()

    /**
     * ViewModel shared with the hosting activity.
     */
    val viewModel2: ProductDetailsViewModel by activityViewModels()

    /**
     * Sends a wishlist request for the given product ID when the user is logged in,
     * otherwise opens the login screen.
     *
     * @param id Product ID.
     * @param callback Callback receiving the result of the request.
     */
    override fun checkEligibility(id: String, callback: (Boolean) -> Unit) {
        val loginData = getNativeData().getLoginData(requireContext())
        var accessToken = loginData?.access_token ?: ""

        if (accessToken.isNotEmpty()) {
            accessToken = "Bearer $accessToken"

            val apiAmsWcPostWishlistData = AddWishList(id)
            (getBinding() as ProductDetailBinding).progressBar.visibility = View.VISIBLE
            val viewModel = getViewModel() as ProductDetailViewModel
            val url = AppState.defaultData?.api_version_info?.api_ams_wc_post_wishlist_remove?.apiUrl!!
            viewModel.removeFromWishlist(url, apiAmsWcPostWishlistData, accessToken) { result ->
                callback(result)
            }
        } else {
            pushFragment(LoginFragment())
        }
    }


    /**
     * Binds product details and updates the UI state.
     *
     * @param product Value object containing product information.
     */
    @SuppressLint("SetTextI18n")
    fun bindProductState(product: Value) {
        val isOutOfStock: Boolean
        if (product.price.isNullOrEmpty() && product.regular_price.isNullOrEmpty() && product.sale_price.isNullOrEmpty()) {
            (getBinding() as ProductDetailBinding).rlCartCount.visibility = View.GONE
            if ((getViewModel() as ProductDetailViewModel).product().type == "external" && (getViewModel() as ProductDetailViewModel).product().external_url.isNotEmpty()) {
                if (!product.button_text.isNullOrEmpty()) {
                    (getBinding() as ProductDetailBinding).btnAddCart.text = product.button_text
                } else {
                    (getBinding() as ProductDetailBinding).btnAddCart.text = getString(R.string.buy_product)
                }
                isOutOfStock = true
            } else {
                if (product.type != "external") {
                    (getBinding() as ProductDetailBinding).btnAddCart.visibility = View.VISIBLE
                } else {
                    (getBinding() as ProductDetailBinding).btnAddCart.visibility = View.GONE
                }
                (getBinding() as ProductDetailBinding).btnAddCart.text = getString(R.string.product_not_unavailable)
                isOutOfStock = false
            }
        } else {
            (getBinding() as ProductDetailBinding).btnAddCart.visibility = View.VISIBLE

            val purchasable = when (val purchasable = product.purchasable) {
                is String -> product.purchasable == "1"
                is Int -> product.purchasable == 1
                is Boolean -> purchasable
                else -> false
            }
            if (product.type == "external" && product.external_url.isNotEmpty()) {
                (getBinding() as ProductDetailBinding).rlCartCount.visibility = View.VISIBLE
                if (!product.button_text.isNullOrEmpty()) {
                    (getBinding() as ProductDetailBinding).btnAddCart.text = product.button_text
                } else {
                    (getBinding() as ProductDetailBinding).btnAddCart.text = getString(R.string.buy_product)
                }
                isOutOfStock = true
            } else if (product.type == "external") {
                (getBinding() as ProductDetailBinding).btnAddCart.visibility = View.GONE
                (getBinding() as ProductDetailBinding).rlCartCount.visibility = View.GONE
                isOutOfStock = false
            } else if (product.status == null) {
                (getBinding() as ProductDetailBinding).rlCartCount.visibility = View.GONE
                (getBinding() as ProductDetailBinding).btnAddCart.text = getString(R.string.product_not_unavailable)
                isOutOfStock = false
            } else if (product.status != "publish") {
                (getBinding() as ProductDetailBinding).rlCartCount.visibility = View.GONE
                (getBinding() as ProductDetailBinding).btnAddCart.text = getString(R.string.product_not_unavailable)
                isOutOfStock = false
            } else if (!purchasable) {
                (getBinding() as ProductDetailBinding).rlCartCount.visibility = View.GONE
                (getBinding() as ProductDetailBinding).btnAddCart.text = getString(R.string.product_not_unavailable)
                isOutOfStock = false
            } else if (product.stock_status != "outofstock") {
                if (!(getViewModel() as ProductDetailViewModel).product().sold_individually) {
                    (getBinding() as ProductDetailBinding).rlCartCount.visibility = View.GONE
                    (getBinding() as ProductDetailBinding).btnAddCart.text = getString(R.string.add_to_cart)
                } else {
                    (getBinding() as ProductDetailBinding).rlCartCount.visibility = View.GONE
                    (getBinding() as ProductDetailBinding).btnAddCart.text = getString(R.string.add_to_cart)
                }
                isOutOfStock = true
            } else {
                (getBinding() as ProductDetailBinding).rlCartCount.visibility = View.GONE
                (getBinding() as ProductDetailBinding).btnAddCart.text = getString(R.string.out_of_stock)
                isOutOfStock = false
            }
        }

        (getBinding() as ProductDetailBinding).acvAddCartBackground.visibility = View.VISIBLE

        when {
            defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module?.let { it == 1 }!! -> {
                (getBinding() as ProductDetailBinding).rlCartButtons.visibility = View.GONE
            }
            isOutOfStock -> {
                (getBinding() as ProductDetailBinding).acvAddCartBackground.setChartData(ChartFactory.defaultChartData())
            }

            else -> {
                val entries = arrayListOf<ChartEntry>()
                val entry = ChartEntry()
                entry.color = "#bdc3c7"
                entry.value = 1f
                entries.add(entry)
                ChartData.Builder.angle = 0f
                ChartData.Builder.type = 1
                ChartData.Builder.entries = entries
                (getBinding() as ProductDetailBinding).acvAddCartBackground.setChartData(ChartData.Builder.build())
            }
        }

        (getBinding() as ProductDetailBinding).btnAddCart.setOnClickListener(
            AddToCartClickListener(isOutOfStock, this, product)
        )
        (getBinding() as ProductDetailBinding).btnWishlist.setOnClickListener(WishlistClickListener(2, this, product))
        (getBinding() as ProductDetailBinding).btnShare.setOnClickListener(ShareClickListener(1, this, product))
        (getBinding() as ProductDetailBinding).etSearch.setOnEditorActionListener(SearchEditorActionListener(this))
    }

    /**
     * Handles actions triggered by product items.
     *
     * @param item Product item.
     * @param quantity Quantity selected by the user.
     */
    override fun onItemAction(item: ProductItem, quantity: Int) {
        val products = relatedProducts.filter { product ->
            (product as Value).id.toString() == item.productId // Vergleiche productId von ProductItem mit id von Value
        }
        val product = products[0] as Value // Extrahiere das gefundene Product

        val index = getNativeData().getCartProducts(requireContext()).indexOfFirst {
            it.value?.id == product.id
        }
        if (quantity == 0) {

            getNativeData().removeCartProduct(index, requireContext())
        } else {
            if (index >= 0) {
                getNativeData().updateCartQuantity(requireContext(), product.id, quantity.toString())
            } else {
                val cartItem = CartProductItem()
                val defaultData = getNativeData().getDefaultData(requireContext())
                val settingsData = getNativeData().getSettingsData(requireContext())

                val prices = DateFormatter.formatPrices(product, defaultData)
                cartItem.apply {
                    name = product.name.toString()
                    oldPrice = DateFormatter.formatPrice(
                        prices.first,
                        settingsData!!,
                        Html.fromHtml(
                            defaultData.currency_symbol ?: "",
                            Html.FROM_HTML_MODE_COMPACT
                        ).toString()
                    )
                    price = DateFormatter.formatPrice(
                        prices.second,
                        settingsData,
                        Html.fromHtml(
                            defaultData.currency_symbol ?: "",
                            Html.FROM_HTML_MODE_COMPACT
                        ).toString()
                    )
                    this.quantity = quantity.toString()
                    imageUrl = if (product.images.isNullOrEmpty()) {
                        ""
                    } else {
                        product.images?.first()?.medium ?: ""
                    }
                    id = product.id
                    points = 0
                    stockStatus = product.stock_status
                    value = product
                    onSale = product.on_sale
                    originalProduct = product
                }
                getNativeData().addCartProduct(requireContext(), cartItem)
            }
        }

        viewModel2.loadingLiveData.observe(
            viewLifecycleOwner,
            CartObserver(this)
        )
        getPaginationViewModel().loadCartCount(requireContext())
        getPaginationViewModel().showLoading()

    }
}
