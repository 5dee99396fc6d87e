package app.lormera.address

import android.app.Application
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.dashboard.adapters.BlogDashboardClick
import app.dashboard.adapters.PostOrDashboardClick
import app.dashboard.adapters.PostProductClick
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.asyncDashboard.DashboardData
import app.lormera.android.network.models.asyncDashboard.DashboardDataItem
import app.lormera.android.network.models.asyncDashboard.Value
import app.lormera.android.network.models.cart.CartProductItem
import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.android.network.models.wishlist.AddWishList
import app.lormera.android.ui.activities.HomeActivity
import app.lormera.di.ServiceLocator
import app.viewmodel2.HomeViewModel
import app.viewmodel2.homeWishListCoroutine
import app.viewmodel2.loadDashboard
import app.viewmodel2.removeFromWishListCoroutine
import base.BaseFragment
import callbacks.BaseFragmentCallbacks
import com.bumptech.glide.manager.ApiConfig
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import databinding.DashboardBinding
import databinding.DashboardProductItemBinding
import databinding.DashboardSectionBinding
import extensions.loadImage
import kotlinx.coroutines.launch
import repository.HomeRepository
import resource.Resource

/**
 * The home screen: the shop's dashboard, one view per section of the dashboard data (as the splash
 * saved it, or fetched again on pull to refresh), under the title bar. Product sections show tiles
 * with the cart stepper and the wishlist heart; each section's see-all opens its list.
 */
class DashboardFragment : BaseFragment<HomeViewModel, DashboardBinding, HomeRepository>(), BaseFragmentCallbacks {
    /** The shop's default data: the URLs of its calls and its currency. */
    lateinit var defaultData: DefaultData

    /** The product tiles on show with their products, to show each one's cart quantity after a change. */
    private val tiles = ArrayList<Pair<Value, DashboardProductItemBinding>>()

    override fun getViewModelClass() = HomeViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DashboardBinding.inflate(inflater, container, false)

    override fun createRepository() = HomeRepository(ServiceLocator.createApi(helper))

    override fun getApplicationInstance(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // Before the splash has saved any, the store has no default data (reading it fails).
        defaultData = ApiData.getInstance().defaultData
            ?: runCatching { ApiData.getDefaultData(context) }.getOrNull() ?: DefaultData()
        val home = activity as? HomeActivity
        binding.titleBar.apply {
            setTitleBarHeading(getString(R.string.app_name))
            setLeftButton(if (home?.isMenuEnabled() == true) AMSTitleBar.LeftButtonType.MENU else AMSTitleBar.LeftButtonType.NONE)
            setRightButton(arrayListOf(AMSTitleBar.RightButtonType.SEARCH, AMSTitleBar.RightButtonType.CART))
            setCartCount(home?.cartCount ?: "0")
            setTitleBarListener(this@DashboardFragment)
        }
        // The title bar lies over the content; once it is laid out, the top view takes its height.
        binding.rlTitleBar.post(CallbackTaskRunnable(0, binding.productView, binding.rlTitleBar))

        viewModel.dashboardData.observe(viewLifecycleOwner) { result ->
            binding.swipeRefresh.isRefreshing = false
            if (result is Resource.Success) {
                ApiData.saveDashboardData(context, result.value)
                showDashboard(result.value)
            } else {
                Toast.makeText(context, R.string.home_dashboard_error, Toast.LENGTH_SHORT).show()
            }
        }
        // The server answers each wishlist change with the user's whole wishlist.
        viewModel.wishListIds.observe(viewLifecycleOwner) { saveWishList(it) }
        viewModel.cartIds.observe(viewLifecycleOwner) { saveWishList(it) }

        val saved = ApiData.getDashboardData(context)
        if (saved != null) showDashboard(saved) else reloadDashboard()
    }

    /** Fetches the dashboard from the server again; the sections show when it arrives. */
    fun reloadDashboard() {
        binding.swipeRefresh.isRefreshing = true
        viewModel.viewModelScope.launch { viewModel.loadDashboard(ApiConfig.baseUrl + "/api/dashboard") }
    }

    private fun showDashboard(data: DashboardData) {
        binding.contentContainer.removeAllViews()
        tiles.clear()
        for (section in data) {
            when (section.type) {
                "featured_products" -> addProducts(section, FeaturedProductsClickListener(this, section))
                "new_products" -> addProducts(section, null)
                "blogs" -> addSection(section, BlogDashboardClick(1, this, section))
            }
        }
        binding.llSocialIcons.visibility = View.VISIBLE
    }

    /** A section's view with its label and, when it has one, its see-all button. */
    private fun addSection(section: DashboardDataItem, seeAll: View.OnClickListener?): DashboardSectionBinding {
        val sectionBinding = DashboardSectionBinding.inflate(layoutInflater, binding.contentContainer, false)
        sectionBinding.tvSectionTitle.text = Html.fromHtml(section.label.orEmpty(), Html.FROM_HTML_MODE_LEGACY).toString()
        if (seeAll != null) {
            sectionBinding.tvSeeAll.visibility = View.VISIBLE
            sectionBinding.tvSeeAll.setOnClickListener(seeAll)
        }
        binding.contentContainer.addView(sectionBinding.root)
        return sectionBinding
    }

    /**
     * A product section: a tile per product. Tiles 1 and 2 open the section's values 1 and 2
     * (PostOrDashboardClick, PostProductClick 1), the others their own product. (Tile 0 is
     * ActionClickListener 1's, which is not in the build yet; PostProductClick 2 opens the same.)
     */
    private fun addProducts(section: DashboardDataItem, seeAll: View.OnClickListener?) {
        val products = section.value.orEmpty()
        if (products.isEmpty()) return
        val sectionBinding = addSection(section, seeAll)
        sectionBinding.hsvProducts.visibility = View.VISIBLE
        products.forEachIndexed { position, product ->
            val tile = DashboardProductItemBinding.inflate(layoutInflater, sectionBinding.llProducts, false)
            bindTile(tile, product)
            tile.rlProduct.setOnClickListener(
                when (position) {
                    1 -> PostOrDashboardClick(1, this, section)
                    2 -> PostProductClick(1, this, section)
                    else -> PostProductClick(2, this, product)
                }
            )
            sectionBinding.llProducts.addView(tile.root)
            tiles.add(Pair(product, tile))
        }
    }

    private fun bindTile(tile: DashboardProductItemBinding, product: Value) {
        tile.tvProductName.text = Html.fromHtml(product.name.orEmpty(), Html.FROM_HTML_MODE_LEGACY).toString()
        val currency = Html.fromHtml(defaultData.currency_symbol.orEmpty(), Html.FROM_HTML_MODE_LEGACY).toString()
        tile.tvProductPrice.text = currency + product.price.orEmpty()
        product.images?.firstOrNull()?.src?.let { tile.ivProduct.loadImage(it) }
        tile.ivAddToCart.setOnClickListener(ProductAddClickListener(this, product))
        tile.ivAddQuantity.setOnClickListener(QuantityIncrementListener(tile.tvQuantity, product, this, tile.rlQuantity))
        tile.ivDeleteQuantity.setOnClickListener(
            QuantityDecrementListener(tile.ivAddToCart, tile.ivAddQuantity, tile.ivDeleteQuantity, tile.tvQuantity, product, this)
        )
        val wishlistOn = defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_listing_page == 1
        tile.ivWishlist.visibility = if (wishlistOn) View.VISIBLE else View.GONE
        showWishlisted(tile.ivWishlist, isWishlisted(product))
        tile.ivWishlist.setOnClickListener { toggleWishlist(tile.ivWishlist, product) }
        showCartQuantity(tile, product)
    }

    /** The add button when the product is not in the cart, otherwise the stepper with its quantity. */
    private fun showCartQuantity(tile: DashboardProductItemBinding, product: Value) {
        val quantity = ApiData.getQuantityOfProductAddedInCart(product.id, requireContext())
        val inCart = if (quantity > 0) View.VISIBLE else View.GONE
        tile.ivAddToCart.visibility = if (quantity > 0) View.GONE else View.VISIBLE
        tile.ivAddQuantity.visibility = inCart
        tile.ivDeleteQuantity.visibility = inCart
        tile.tvQuantity.visibility = inCart
        tile.tvQuantity.text = quantity.toString()
    }

    /** After a cart change: every tile's quantity, and the cart badge. */
    private fun cartChanged() {
        tiles.forEach { (product, tile) -> showCartQuantity(tile, product) }
        val count = ApiData.getCartProducts(requireContext()).sumOf { it.quantity.toIntOrNull() ?: 0 }
        (activity as? HomeActivity)?.updateCartCount(count.toString())
    }

    /**
     * A tile's add button: one of the product into the stored cart. A variable product is opened
     * instead, to choose its variation; an out-of-stock one is refused.
     */
    fun addToCart(product: Value, attributes: String) {
        val context = requireContext()
        if (product.type == "variable") {
            openProductDetail(product, attributes)
            return
        }
        if (product.stock_status == "outofstock") {
            Toast.makeText(context, R.string.home_out_of_stock, Toast.LENGTH_SHORT).show()
            return
        }
        ApiData.addCartProduct(
            context,
            CartProductItem(product.id, product.name.orEmpty(), attributes, "1", product.price.orEmpty(), product.regular_price.orEmpty())
        )
        cartChanged()
    }

    /** Opens the product's screen; the product and its attributes go as the one selected and the latest viewed. */
    fun openProductDetail(product: Value, attributes: String) {
        ApiData.getInstance().addRecentlyViewedProduct(requireContext(), product, attributes)
        // The product screen (issue 7) joins the build from its own branch; it is made by name until then.
        val detail = parentFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, PRODUCT_DETAIL)
        detail.arguments = Bundle().apply { putInt("product_id", product.id) }
        openFragment(detail)
    }

    fun openProduct(product: Value, attributes: String) = openProductDetail(product, attributes)

    /** Shows the screen on top of this one. */
    fun openFragment(fragment: Fragment) {
        (activity as? HomeActivity)?.addFragment(fragment, true)
    }

    private fun isWishlisted(product: Value) =
        ApiData.getWishList(requireContext()).any { it.toString() == product.id.toString() }

    private fun showWishlisted(heart: ImageView, wishlisted: Boolean) {
        heart.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), if (wishlisted) R.drawable.ic_heart else R.drawable.ic_heart_empty)
        )
    }

    /**
     * The heart: for a signed-in user the product goes into the wishlist on the server, or out of
     * it when it is there; signed out, the user is asked to sign in.
     */
    private fun toggleWishlist(heart: ImageView, product: Value) {
        val context = requireContext()
        val login = ApiData.getLoginData(context)
        if (login == null || login.access_token.isEmpty()) {
            Toast.makeText(context, R.string.home_wishlist_sign_in, Toast.LENGTH_SHORT).show()
            return
        }
        val token = login.token_type + " " + login.access_token
        val body = AddWishList(product.id.toString())
        val urls = defaultData.api_version_info
        viewLifecycleOwner.lifecycleScope.launch {
            if (isWishlisted(product)) {
                viewModel.removeFromWishListCoroutine(urls?.api_ams_wc_post_wishlist_remove?.apiUrl.orEmpty(), body, token) { removed ->
                    if (removed) showWishlisted(heart, false) else wishlistError()
                }
            } else {
                viewModel.homeWishListCoroutine(urls?.api_ams_wc_post_wishlist_add?.apiUrl.orEmpty(), body, token) { added ->
                    if (added) FavoriteHeartSetter(heart, this@DashboardFragment)(true) else wishlistError()
                }
            }
        }
    }

    private fun wishlistError() = Toast.makeText(requireContext(), R.string.home_wishlist_error, Toast.LENGTH_SHORT).show()

    private fun saveWishList(result: Resource<ArrayList<String>>) {
        if (result is Resource.Success) ApiData.saveWishList(requireContext(), result.value)
    }

    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton?) {
        if (buttonType != null) setTitleBarLeftButton(buttonType, this)
    }

    companion object {
        private const val PRODUCT_DETAIL = "app.lormera.address.ProductDetailFragment"

        @JvmField
        val index = 0

        @JvmField
        val DEFAULT_INDEX = 0

        @JvmField
        val initMarker = 0

        @JvmField
        val dashboardPosition = 0

        /**
         * A tile's stepper: the product's quantity in the stored cart; at 0 its line goes. The
         * other tiles and the cart badge follow.
         */
        @JvmStatic
        fun updateCartQuantity(fragment: DashboardFragment, product: Value, quantity: Int) {
            val context = fragment.requireContext()
            if (quantity > 0) {
                ApiData.setCartQuantity(context, product.id, quantity.toString())
            } else {
                val line = ApiData.getCartProducts(context).indexOfFirst { it.id == product.id }
                if (line >= 0) ApiData.removeCartProduct(line, context)
            }
            fragment.cartChanged()
        }
    }
}

/** The home screen's other name. */
typealias HomeFragment = DashboardFragment
