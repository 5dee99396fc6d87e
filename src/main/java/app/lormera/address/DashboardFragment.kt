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
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import android.widget.TextView
import app.dashboard.adapters.BlogBannerAdapter
import app.dashboard.adapters.BlogDashboardClick
import app.dashboard.adapters.BlogRewardsClick
import app.dashboard.adapters.CouponOrProductClick
import app.dashboard.adapters.MultiActionClick
import app.dashboard.adapters.PostsAdapter
import app.dashboard.adapters.ProductCategoriesAdapter
import app.dashboard.adapters.RecentBlogsAdapter
import app.lormera.android.network.models.asyncDashboard.Style
import app.lormera.android.network.models.postsData.PostsDataItem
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
import app.lormera.android.network.ApiConfig
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import databinding.DashboardBinding
import databinding.DashboardProductItemBinding
import databinding.DashboardSectionBinding
import extensions.loadImage
import kotlinx.coroutines.launch
import repository.HomeRepository
import resource.Resource
import utils.DateFormatter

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
        // The host may not be a HomeActivity. Then there is no menu button and the cart badge
        // shows "0".
        val home = activity as? HomeActivity
        binding.titleBar.apply {
            setTitleBarHeading(getString(R.string.app_name))
            setLeftButton(if (home?.isMenuEnabled() == true) AMSTitleBar.LeftButtonType.MENU else AMSTitleBar.LeftButtonType.NONE)
            setRightButton(arrayListOf(AMSTitleBar.RightButtonType.SEARCH, AMSTitleBar.RightButtonType.CART))
            setCartCount(home?.cartCount ?: "0")
            setTitleBarListener(this@DashboardFragment)
        }
        // Pulled down, the sections go and the dashboard is fetched again (CallbackHub.onRefresh).
        binding.swipeRefresh.setOnRefreshListener(CallbackHub(this))
        // The title bar lies over the content; once it is laid out, the top view takes its height.
        binding.rlTitleBar.post(CallbackTaskRunnable(0, binding.productView, binding.rlTitleBar))

        // The refresh indicator stops on any result, success or error.
        viewModel.dashboardData.observe(viewLifecycleOwner) { result ->
            binding.swipeRefresh.isRefreshing = false
            if (result is Resource.Success) {
                // The result is saved before it is shown, so the next start shows it without a
                // fetch.
                ApiData.saveDashboardData(context, result.value)
                showDashboard(result.value)
            } else {
                // On failure the saved dashboard is shown again if there is one. Otherwise the
                // sections on show stay as they are.
                Toast.makeText(context, R.string.home_dashboard_error, Toast.LENGTH_SHORT).show()
                ApiData.getDashboardData(context)?.let { showDashboard(it) }
            }
        }
        // The server answers each wishlist change with the user's whole wishlist.
        viewModel.wishListIds.observe(viewLifecycleOwner) { saveWishList(it) }
        viewModel.removeFromWishListIds.observe(viewLifecycleOwner) { saveWishList(it) }

        // A saved dashboard is shown without fetching. Only when none is saved does the start
        // fetch, and later fetches come from pull to refresh.
        val saved = ApiData.getDashboardData(context)
        if (saved != null) showDashboard(saved) else reloadDashboard()
    }

    /** Fetches the dashboard from the server again; the sections show when it arrives. */
    fun reloadDashboard() {
        binding.swipeRefresh.isRefreshing = true
        // This URL is built from ApiConfig.baseUrl, not from the default data's API URLs.
        viewModel.viewModelScope.launch { viewModel.loadDashboard(ApiConfig.baseUrl + "/api/dashboard") }
    }

    private fun showDashboard(data: DashboardData) {
        // Views and tiles are cleared together, so tiles holds only bindings on show and
        // cartChanged never updates removed tiles.
        binding.contentContainer.removeAllViews()
        tiles.clear()
        // Sections keep the data's order, and a type not listed here is skipped.
        for (section in data) {
            when (section.type) {
                "product_categories" -> addCategories(section)
                "featured_products" -> addProducts(section, FeaturedProductsClickListener(this, section))
                "new_products" -> addProducts(section, MultiActionClick(2, this, section))
                "blogs" -> addBlogBanners(section)
                "recent_blogs" -> addRecentBlogs(section)
                "blog_categories" -> addBlogCategories(section)
                "posts" -> addPosts(section)
            }
        }
        // The social icons show only once a dashboard has been drawn.
        binding.llSocialIcons.visibility = View.VISIBLE
    }

    /** A section's view with its label and, when it has one, its see-all button. */
    private fun addSection(section: DashboardDataItem, seeAll: View.OnClickListener?): DashboardSectionBinding {
        val sectionBinding = DashboardSectionBinding.inflate(layoutInflater, binding.contentContainer, false)
        // Labels may hold HTML entities, so they are decoded to plain text.
        sectionBinding.tvSectionTitle.text = Html.fromHtml(section.label.orEmpty(), Html.FROM_HTML_MODE_LEGACY).toString()
        if (seeAll != null) {
            sectionBinding.tvSeeAll.visibility = View.VISIBLE
            sectionBinding.tvSeeAll.setOnClickListener(seeAll)
        }
        binding.contentContainer.addView(sectionBinding.root)
        return sectionBinding
    }

    /** A section whose items are a list of [adapter] (laid out by [layout]), when it has any. */
    private fun addList(section: DashboardDataItem, seeAll: View.OnClickListener?, layout: androidx.recyclerview.widget.RecyclerView.LayoutManager, adapter: androidx.recyclerview.widget.RecyclerView.Adapter<*>) {
        // A missing or empty value list adds nothing at all, not even the label.
        if (section.value.isNullOrEmpty()) return
        val sectionBinding = addSection(section, seeAll)
        sectionBinding.rvItems.visibility = View.VISIBLE
        sectionBinding.rvItems.layoutManager = layout
        sectionBinding.rvItems.adapter = adapter
    }

    /**
     * The shop's top product categories as tiles in the style's columns; a tile opens its
     * category's products, see-all the category tree (ToolbarClickListener 0).
     */
    private fun addCategories(section: DashboardDataItem) {
        val style = section.style ?: Style()
        val adapter = ProductCategoriesAdapter(requireContext(), ArrayList(section.value.orEmpty()), style) { id, name -> openCategory(id, name) }
        // Columns default to 3 and are never below 1, since GridLayoutManager refuses a span count
        // under 1. A style value of 0 gives 1 column.
        addList(section, ToolbarClickListener(this, 0), GridLayoutManager(requireContext(), (style.product_categories_columns ?: 3).coerceAtLeast(1)), adapter)
    }

    /** A product category's products, sorted as the shop's settings say. */
    fun openCategory(id: String, name: String) {
        val urls = defaultData.api_version_info
        // The list is sorted by order_by and order from the shop's settings, read at the time of
        // the tap.
        val (orderBy, order) = DateFormatter.getSortSettings(ApiData.getInstance().getSettingsData(requireContext()))
        openFragment(ProductListFragment().apply {
            arguments = Bundle().apply {
                putString("productListTitle", Html.fromHtml(name, Html.FROM_HTML_MODE_LEGACY).toString())
                // Products and their filter attributes are both narrowed by the same category id
                // query.
                putString("product_url", urls?.api_ams_wc_get_search_products?.apiUrl + "?category=" + id)
                putString("filter_url", urls?.api_ams_wc_get_product_attributes_and_terms?.apiUrl + "?category=" + id)
                putString("order", order)
                putString("order_by", orderBy)
                putBoolean("is_sticky", true)
            }
        })
    }

    /** Blog posts as banners; see-all opens the blog (BlogDashboardClick 1). */
    private fun addBlogBanners(section: DashboardDataItem) =
        addList(section, BlogDashboardClick(1, this, section), LinearLayoutManager(requireContext()),
            BlogBannerAdapter(section.value.orEmpty()) { openPost(it.id, it.title.rendered) })

    private fun addRecentBlogs(section: DashboardDataItem) =
        addList(section, null, LinearLayoutManager(requireContext()),
            RecentBlogsAdapter(section.value.orEmpty()) { openPost(it.id, it.title.rendered) })

    /** The blog's categories as chips; a chip opens the category's posts (BlogDashboardClick 0). */
    private fun addBlogCategories(section: DashboardDataItem) {
        val categories = section.value.orEmpty()
        // A section with no categories is not added.
        if (categories.isEmpty()) return
        val sectionBinding = addSection(section, null)
        sectionBinding.hsvProducts.visibility = View.VISIBLE
        val open: (String, String) -> Unit = { id, name -> openBlogCategory(id, name) }
        for (category in categories) {
            val chip = TextView(requireContext())
            chip.text = Html.fromHtml(category.name.orEmpty(), Html.FROM_HTML_MODE_LEGACY).toString()
            // This padding is in pixels, not dp.
            chip.setPadding(24, 16, 24, 16)
            chip.setOnClickListener(BlogDashboardClick(0, open, category))
            sectionBinding.llProducts.addView(chip)
        }
    }

    fun openBlogCategory(id: String, name: String) {
        pushFragment(CategoryFragment().apply {
            arguments = Bundle().apply {
                putString("categories", id)
                putString("category_title", Html.fromHtml(name, Html.FROM_HTML_MODE_LEGACY).toString())
            }
        })
    }

    /** The latest posts in a grid with their dates; a post opens its screen. */
    private fun addPosts(section: DashboardDataItem) {
        val adapter = PostsAdapter(requireContext(), true, true) { openPost(it.id ?: 0, it.title.rendered) }
        // Dashboard values are copied into PostsDataItem with only the fields the grid uses.
        val posts = section.value.orEmpty().map { PostsDataItem(id = it.id, date = it.date, link = it.link, featured_image_src = it.featured_image_src, title = it.title) }
        addList(section, null, GridLayoutManager(requireContext(), 2), adapter)
        // The posts are submitted as one fixed page, tied to the view's lifecycle and not the
        // fragment's.
        adapter.submitData(viewLifecycleOwner.lifecycle, PagingData.from(posts))
    }

    /** A blog post's screen. */
    fun openPost(id: Int, title: String?) {
        pushFragment(PostDetailFragment().apply {
            arguments = Bundle().apply {
                putBoolean("fromPost", true)
                putString("postId", id.toString())
                putString("postTitle", title)
            }
        })
    }

    /**
     * A product section: a tile per product. Tile 0 opens the section's first product
     * (ActionClickListener 1), tiles 1 and 2 the section's values 1 and 2 (PostOrDashboardClick,
     * PostProductClick 1), the others their own product (CouponOrProductClick for new products,
     * PostProductClick 2 otherwise).
     */
    private fun addProducts(section: DashboardDataItem, seeAll: View.OnClickListener?) {
        val products = section.value.orEmpty()
        // A product section with no products is not added.
        if (products.isEmpty()) return
        val sectionBinding = addSection(section, seeAll)
        sectionBinding.hsvProducts.visibility = View.VISIBLE
        // The tile's position decides its click listener, as the method comment lists.
        products.forEachIndexed { position, product ->
            val tile = DashboardProductItemBinding.inflate(layoutInflater, sectionBinding.llProducts, false)
            bindTile(tile, product)
            tile.rlProduct.setOnClickListener(
                when (position) {
                    0 -> ActionClickListener(1, this, section)
                    1 -> PostOrDashboardClick(1, this, section)
                    2 -> PostProductClick(1, this, section)
                    else -> if (section.type == "new_products") CouponOrProductClick(1, this, product) else PostProductClick(2, this, product)
                }
            )
            sectionBinding.llProducts.addView(tile.root)
            // Each tile is kept with its product so cartChanged can redraw its quantity.
            tiles.add(Pair(product, tile))
        }
    }

    private fun bindTile(tile: DashboardProductItemBinding, product: Value) {
        tile.tvProductName.text = Html.fromHtml(product.name.orEmpty(), Html.FROM_HTML_MODE_LEGACY).toString()
        // The price is shown as sent, after the decoded currency symbol, without formatting.
        val currency = Html.fromHtml(defaultData.currency_symbol.orEmpty(), Html.FROM_HTML_MODE_LEGACY).toString()
        tile.tvProductPrice.text = currency + product.price.orEmpty()
        product.images?.firstOrNull()?.src?.let { tile.ivProduct.loadImage(it) }
        tile.ivAddToCart.setOnClickListener(ProductAddClickListener(this, product))
        // A tap on the cart box is the add button's while that shows (BlogRewardsClick 2).
        tile.rlQuantity.setOnClickListener(BlogRewardsClick(2, tile.ivAddToCart, tile.rlQuantity))
        tile.ivAddQuantity.setOnClickListener(QuantityIncrementListener(tile.tvQuantity, product, this, tile.rlQuantity))
        tile.ivDeleteQuantity.setOnClickListener(
            QuantityDecrementListener(tile.ivAddToCart, tile.ivAddQuantity, tile.ivDeleteQuantity, tile.tvQuantity, product, this)
        )
        // The heart shows only when the setting is exactly 1. Its state is still set while it is
        // hidden.
        val wishlistOn = defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_listing_page == 1
        tile.ivWishlist.visibility = if (wishlistOn) View.VISIBLE else View.GONE
        showWishlisted(tile.ivWishlist, isWishlisted(product))
        tile.ivWishlist.setOnClickListener { toggleWishlist(tile.ivWishlist, product) }
        showCartQuantity(tile, product)
    }

    /** The add button when the product is not in the cart, otherwise the stepper with its quantity. */
    private fun showCartQuantity(tile: DashboardProductItemBinding, product: Value) {
        // A quantity of 0 means the product is not in the cart.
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
        // The badge is the sum of quantities, not the number of lines, and a quantity that does
        // not parse counts as 0. Lines with "2" and "3" give "5".
        val count = ApiData.getCartProducts(requireContext()).sumOf { it.quantity.toIntOrNull() ?: 0 }
        (activity as? HomeActivity)?.updateCartCount(count.toString())
    }

    /**
     * A tile's add button: one of the product into the stored cart. A variable product is opened
     * instead, to choose its variation; an out-of-stock one is refused.
     */
    fun addToCart(product: Value, attributes: String) {
        val context = requireContext()
        // A variable product is never added from a tile; its screen opens instead.
        if (product.type == "variable") {
            openProductDetail(product, attributes)
            return
        }
        if (product.stock_status == "outofstock") {
            Toast.makeText(context, R.string.home_out_of_stock, Toast.LENGTH_SHORT).show()
            return
        }
        // One item is added. Both prices are formatted at the time of adding.
        ApiData.addCartProduct(
            context,
            CartProductItem(product.id, product.name.orEmpty(), attributes, "1", DateFormatter.formatPrice(context, product.price.orEmpty()), DateFormatter.formatPrice(context, product.regular_price.orEmpty()))
        )
        // Every tile is refreshed, not just this one, since the same product may appear in several
        // sections.
        cartChanged()
    }

    /** Opens the product's screen; the product and its attributes go as the one selected and the latest viewed. */
    fun openProductDetail(product: Value, attributes: String) {
        // The product is recorded as recently viewed before its screen opens.
        ApiData.getInstance().addRecentlyViewedProduct(requireContext(), product, attributes)
        openFragment(ProductDetailFragment().apply { arguments = Bundle().apply { putInt("product_id", product.id) } })
    }

    fun openProduct(product: Value, attributes: String) = openProductDetail(product, attributes)

    /** Shows the screen on top of this one. */
    fun openFragment(fragment: Fragment) {
        (activity as? HomeActivity)?.addFragment(fragment, true)
    }

    /**
     * Ids are compared as strings, so a stored 12 matches a product id of 12 whatever type holds
     * it.
     */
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
        // Without login data or a token, only the sign-in message shows and no call is made. Only
        // stored login data is checked here, not the isLoggedIn flag.
        if (login == null || login.access_token.isEmpty()) {
            Toast.makeText(context, R.string.home_wishlist_sign_in, Toast.LENGTH_SHORT).show()
            return
        }
        val token = login.token_type + " " + login.access_token
        val body = AddWishList(product.id.toString())
        val urls = defaultData.api_version_info
        // The call is launched in the view's lifecycle scope, so it ends when the view does.
        viewLifecycleOwner.lifecycleScope.launch {
            // Add or remove is decided from the stored wishlist at the time of the tap, which the
            // observers above replace with the server's list.
            if (isWishlisted(product)) {
                // A missing URL is sent as an empty string.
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
        // A null button does nothing here, where other screens fall back to BACK.
        if (buttonType != null) setTitleBarLeftButton(buttonType, this)
    }

    /** The title bar's search opens the product search, its cart the cart. */
    override fun onRightButtonClick(buttonType: AMSTitleBar.RightButton?) {
        // Any other right button is ignored.
        when (buttonType) {
            AMSTitleBar.RightButton.SEARCH -> pushFragment(SearchFragment().apply {
                arguments = Bundle().apply { putString("search_type", "product") }
            })
            AMSTitleBar.RightButton.CART -> pushFragment(CartFragment())
            else -> {}
        }
    }

    companion object {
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
            // A quantity of 0 or less removes the product's line. If the product has no line,
            // nothing is removed.
            if (quantity > 0) {
                ApiData.setCartQuantity(context, product.id, quantity.toString())
            } else {
                // removeCartProduct takes the line's index, hence the lookup by product id.
                val line = ApiData.getCartProducts(context).indexOfFirst { it.id == product.id }
                if (line >= 0) ApiData.removeCartProduct(line, context)
            }
            // This refreshes all tiles and the badge, even when nothing was removed.
            fragment.cartChanged()
        }
    }
}

/** The home screen's other name. */
typealias HomeFragment = DashboardFragment
