package app.lormera.address

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.paging.map
import app.listener.ProductListListener
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.cart.CartProductItem
import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.android.network.models.settings.SettingsData
import app.lormera.android.ui.activities.HomeActivity
import app.lormera.di.ServiceLocator
import app.lormera.repository.ProductListRepository
import app.lormera.repository.ProductRepository
import app.productlist.CartActionListener
import app.productlist.ProductItem
import app.viewmodel2.ProductDetailsViewModel
import app.viewmodel2.ProductListViewModel
import base.BaseFragment
import callbacks.BaseFragmentCallbacks
import com.obvomex.baselibrary.custompost.AMSProductListComposeView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import databinding.FragmentProductListBinding
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlinx.coroutines.flow.map
import resource.Resource
import utils.DateFormatter

/**
 * A product list: the products at the argument product_url (a category's, the featured ones, a
 * search's), titled productListTitle, in the order of the arguments order and order_by. With
 * is_sticky a filter and sort bar stays above the list; the filters come from filter_url. The
 * title bar opens the search and the cart; a cell's stepper changes the stored cart and the cart
 * badge, its heart the signed-in user's wishlist.
 */
open class ProductListFragment :
    BaseFragment<ProductListViewModel, FragmentProductListBinding, ProductRepository>(),
    AMSProductListComposeView.Listener, CartActionListener, ProductListListener, BaseFragmentCallbacks {

    /**
     * Scoped to the activity, so this is the same instance the product detail screen uses, not one
     * of this list's own.
     */
    private val productDetailsViewModel: ProductDetailsViewModel by activityViewModels()

    override fun getViewModelClass() = ProductListViewModel::class.java
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentProductListBinding.inflate(inflater, container, false)
    override fun createRepository(): ProductRepository = ProductListRepository(ServiceLocator.createApi(helper))
    override fun getApplicationInstance(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments every key falls back to its default: null strings, false booleans.
        val args = arguments ?: Bundle()
        binding.titleBar.setLeftButton(leftButton(args))
        // productListTitle wins; postTitle is the fallback, then an empty heading.
        binding.titleBar.setTitleBarHeading(args.getString("productListTitle") ?: args.getString("postTitle").orEmpty())
        binding.titleBar.setRightButton(arrayListOf(AMSTitleBar.RightButton.SEARCH, AMSTitleBar.RightButton.CART))
        binding.titleBar.setTitleBarListener(this)
        // The badge is the sum of quantities over all cart lines, not the number of lines.
        binding.titleBar.setCartCount(cartCount())

        viewModel.listener = this
        // The in-memory default data is used when present; otherwise it comes from
        // ApiData.getDefaultData with the context.
        viewModel.defaultData = ApiData.getInstance().defaultData ?: ApiData.getDefaultData(requireContext())
        viewModel.categorySlug = args.getString("product_url").orEmpty()
        setOrder(args.getString("order_by"), args.getString("order"))

        val list = binding.productListView
        list.listener = this
        list.actionListener = this
        // The bar needs both is_sticky and a filter address; with neither set, the filter button
        // would have nothing to load.
        list.setFilterBarVisible(args.getBoolean("is_sticky") && !args.getString("filter_url").isNullOrEmpty())
        showProducts()

        // Each filter becomes one (filter, term, filter slug) triple per term, so a filter with no
        // terms adds no rows. A failed load goes to onProductsFailed as page 0.
        viewModel.filtersResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Success -> showFilters(result.value.flatMap { filter ->
                    filter.terms.orEmpty().map { term -> Triple(filter, term, filter.slug.orEmpty()) }
                })
                is Resource.Error -> onProductsFailed(0, result.isNetworkError)
            }
        }
    }

    /** fromBottom true: the menu button, or none without a menu; false or missing: back. */
    private fun leftButton(args: Bundle) = when {
        // fromBottom false always gives back, whatever the menu setting; only when it is true must
        // the host be a HomeActivity for the cast.
        !args.getBoolean("fromBottom") -> AMSTitleBar.LeftButton.BACK
        (requireActivity() as HomeActivity).isMenuEnabled() -> AMSTitleBar.LeftButton.MENU
        else -> AMSTitleBar.LeftButton.NONE
    }

    /** The list's products, each with its cart quantity, wishlist state, prices and stock label. */
    private fun showProducts() {
        // Cart and wishlist state are read from storage as each page is mapped; onRefresh calls
        // this again so they are read anew.
        binding.productListView.setProducts(viewModel.productsState.map { page -> page.map { withLocalState(it) } })
    }

    private fun withLocalState(item: ProductItem): ProductItem {
        // A detached fragment has no storage to read, so the item passes through unchanged.
        val context = context ?: return item
        // Hearts show only for a signed-in user; stored ids are compared as text with item.id.
        item.isInWishlist = signedInToken() != null && ApiData.getWishList(context).any { it.toString() == item.id }
        return withCartAndPrices(context, item, viewModel.defaultData)
    }

    private fun setOrder(orderBy: String?, order: String?) {
        // A null or empty value leaves the key as it is: it neither clears nor replaces the
        // current order.
        if (!orderBy.isNullOrEmpty()) viewModel.filterParams["orderby"] = orderBy
        if (!order.isNullOrEmpty()) viewModel.filterParams["order"] = order
    }

    // ---- the list's cells ----

    /**
     * A tap on a product opens its detail screen, which shows the product kept as the one last
     * viewed; with the shop's web view interface on, its page instead.
     */
    override fun onProductClick(product: ProductItem) {
        // A product without a value ignores the tap.
        val value = product.value ?: return
        // The web page is used only when it has a permalink; otherwise the detail screen opens.
        if (product.enableWebView && !value.permalink.isNullOrEmpty()) {
            pushFragment(ExternalUrlFragment().apply { arguments = Bundle().apply { putString("url", value.permalink) } })
        } else {
            // Recorded before the push, because the detail screen shows the product kept as last
            // viewed.
            ApiData.getInstance().addRecentlyViewedProduct(requireContext(), value, "")
            pushFragment(ProductDetailFragment().apply { arguments = Bundle().apply { putInt("product_id", value.id) } })
        }
    }

    /** The stepper: the product's line in the stored cart gets the quantity, and goes at 0. */
    override fun onCartQuantityChanged(product: ProductItem, quantity: Int) {
        changeCartQuantity(product, quantity)
        productDetailsViewModel.showLoading()
    }

    private fun cartCount() = cartCount(requireContext())

    override fun onWishlistAdd(productId: String, done: (Boolean) -> Unit) =
        changeWishlist(productId, viewModel.defaultData?.api_version_info?.api_ams_wc_post_wishlist_add?.apiUrl, true, done)

    override fun onWishlistRemove(productId: String, done: (Boolean) -> Unit) =
        changeWishlist(productId, viewModel.defaultData?.api_version_info?.api_ams_wc_post_wishlist_remove?.apiUrl, false, done)

    /** Changes the signed-in user's wishlist on the shop and, once done, the stored one. */
    private fun changeWishlist(productId: String, url: String?, add: Boolean, done: (Boolean) -> Unit) {
        val token = signedInToken()
        // With no token or no endpoint, done still runs with false, so the caller always hears
        // back.
        if (token == null || url == null) {
            Toast.makeText(requireContext(), R.string.product_list_sign_in_for_wishlist, Toast.LENGTH_SHORT).show()
            done(false)
            return
        }
        // The reply may arrive after the fragment is detached. Storage and toasts then need a
        // context, but done runs either way.
        val callback: (Boolean) -> Unit = { ok ->
            context?.let { context ->
                if (ok) {
                    // The id is dropped and then re-added, so adding a stored id keeps one copy
                    // and removing drops every copy.
                    val stored = ArrayList(ApiData.getWishList(context).map { it.toString() }.filter { it != productId })
                    if (add) stored.add(productId)
                    ApiData.saveWishList(context, stored)
                } else {
                    Toast.makeText(context, R.string.product_list_wishlist_failed, Toast.LENGTH_SHORT).show()
                }
            }
            done(ok)
        }
        if (add) {
            viewModel.addToWishlist(url, "Bearer $token", productId, callback)
        } else {
            viewModel.removeFromWishlist(url, "Bearer $token", productId, callback)
        }
    }

    private fun signedInToken(): String? {
        val context = context ?: return null
        // The logged-in flag is checked first; an empty access token also counts as signed out.
        if (!context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getBoolean("isLoggedIn", false)) return null
        return ApiData.getLoginData(context)?.access_token?.takeIf { it.isNotEmpty() }
    }

    /** The list's end: reading its last product makes the list ask for the next page. */
    override fun onLoadMore() {
        // Paging's get, unlike peek, reports the index as accessed, which can start the next page
        // load. An empty list reads nothing.
        val items = binding.productListView.pagingAdapter ?: return
        if (items.itemCount > 0) items[items.itemCount - 1]
    }

    /** The list was emptied to load again: it gets the products again. */
    override fun onRefresh() = showProducts()

    override fun onRetry() {
        // Only loads that failed are run again.
        binding.productListView.pagingAdapter?.retry()
    }

    // ---- filter, sort, reset ----

    override fun onFilterClicked() {
        val url = arguments?.getString("filter_url")
        // Filters load only with a filter address and when checkNetworkAndNavigate lets it.
        if (!url.isNullOrEmpty() && checkNetworkAndNavigate(requireContext(), this)) viewModel.loadFilters(url)
    }

    /** One row per filter term, "Color: Blue (5)"; a choice narrows the list, Clear undoes it. */
    private fun showFilters(terms: List<Triple<app.lormera.android.network.models.filterSort.FilterResponse, app.lormera.android.network.models.filterSort.FilterTerm, String>>) {
        // No terms at all: a toast instead of an empty dialog.
        if (terms.isEmpty()) {
            Toast.makeText(requireContext(), R.string.product_list_no_filters, Toast.LENGTH_SHORT).show()
            return
        }
        // A term without a count shows 0, e.g. "Color: Blue (0)".
        val labels = terms.map { (filter, term, _) ->
            getString(R.string.product_list_filter_term, filter.name.orEmpty(), term.name.orEmpty(), term.count ?: 0)
        }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.product_list_filter_title)
            .setItems(labels.toTypedArray()) { _, which ->
                viewModel.filterParams["attribute"] = terms[which].third
                viewModel.filterParams["attribute_term"] = terms[which].second.slug.orEmpty()
                onRefresh2()
            }
            .setNeutralButton(R.string.product_list_filter_clear) { _, _ -> onDataReset() }
            .show()
    }

    override fun onSortClicked() {
        // Each entry is label, orderby value, order value; e.g. cheapest first is orderby price,
        // order asc.
        val orders = listOf(
            Triple(R.string.product_list_sort_newest, "date", "desc"),
            Triple(R.string.product_list_sort_price_low, "price", "asc"),
            Triple(R.string.product_list_sort_price_high, "price", "desc"),
            Triple(R.string.product_list_sort_popularity, "popularity", "desc"),
            Triple(R.string.product_list_sort_rating, "rating", "desc"),
            Triple(R.string.product_list_sort_name, "title", "asc")
        )
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.product_list_sort_title)
            .setItems(orders.map { getString(it.first) }.toTypedArray()) { _, which ->
                setOrder(orders[which].second, orders[which].third)
                onRefresh2()
            }
            .show()
    }

    /** Back to the list as it was opened: no filter, the arguments' order. */
    override fun onDataReset() {
        // The filter is cleared and the order restored before the refresh, so the reload reads the
        // reset parameters.
        viewModel.filterParams.remove("attribute")
        viewModel.filterParams.remove("attribute_term")
        setOrder(arguments?.getString("order_by"), arguments?.getString("order"))
        onRefresh2()
    }

    /** Loads the list again from its first page, with the filters and order as they are now. */
    override fun onRefresh2() {
        // Paging loads from the first page again. Without an adapter nothing happens.
        binding.productListView.pagingAdapter?.refresh()
    }

    override fun onNetworkError() {
        (activity as? HomeActivity)?.onNetworkUnavailable()
    }

    /** A failed page: without a network the activity says so; the list itself offers a retry. */
    override fun onProductsFailed(page: Int, isTimeout: Boolean) {
        val context = context ?: return
        // With a network, a failure does nothing here; the list's own retry handles it.
        if (!DateFormatter.isNetworkAvailable(context)) onNetworkError()
    }

    // ---- title bar ----

    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton?) {
        // A null button type is ignored.
        setTitleBarLeftButton(buttonType ?: return, this)
    }

    override fun onRightButtonClick(buttonType: AMSTitleBar.RightButton?) {
        when (buttonType) {
            AMSTitleBar.RightButton.SEARCH -> pushFragment(SearchFragment().apply {
                arguments = Bundle().apply { putString("search_type", "product") }
            })
            AMSTitleBar.RightButton.CART -> pushFragment(CartFragment())
            else -> {}
        }
    }
}

/** A list cell's cart quantity, its prices in the store's format and its stock label. */
internal fun withCartAndPrices(context: Context, item: ProductItem, defaultData: DefaultData?): ProductItem {
    val id = item.id?.toIntOrNull()
    // A cart line matches on the numeric id. A non-numeric product id matches nothing, and a
    // non-numeric quantity counts as 0.
    item.cartQuantity = ApiData.getCartProducts(context).firstOrNull { it.id == id }?.quantity?.toIntOrNull() ?: 0
    // The symbol may come as HTML entities; fromHtml turns them into the characters shown.
    val symbol = Html.fromHtml(defaultData?.currency_symbol.orEmpty(), Html.FROM_HTML_MODE_COMPACT).toString()
    val settings = ApiData.getSettingsData(context)
    item.regularPrice = formatPrice(item.regularPriceValue, settings, symbol)
    item.salePrice = formatPrice(item.salePriceValue, settings, symbol)
    // Only an explicit false sets the label; a null stock state leaves stockText as it was.
    if (item.inStock == false) item.stockText = context.getString(R.string.product_list_out_of_stock)
    return item
}

/** A list cell's stepper: the product's line in the stored cart gets the quantity, and goes at 0; the badge follows. */
internal fun Fragment.changeCartQuantity(product: ProductItem, quantity: Int) {
    val context = requireContext()
    // A non-numeric id changes nothing, not even the badge.
    val id = product.id?.toIntOrNull() ?: return
    val index = ApiData.getCartProducts(context).indexOfFirst { it.id == id }
    when {
        // Quantity 0 with no line stores nothing, but the badge is still refreshed.
        quantity == 0 -> if (index >= 0) ApiData.removeCartProduct(index, context)
        index >= 0 -> ApiData.setCartQuantity(context, id, quantity.toString())
        else -> ApiData.addCartProduct(
            context,
            CartProductItem(
                id = id,
                name = product.name.orEmpty(),
                quantity = quantity.toString(),
                price = if (product.onSale) product.salePrice else product.regularPrice,
                oldPrice = product.regularPrice
            )
        )
    }
    (requireActivity() as HomeActivity).updateCartCount(cartCount(context))
}

/**
 * Quantities that are not numbers count as 0; the total is returned as text for the badge.
 */
internal fun cartCount(context: Context) = ApiData.getCartProducts(context).sumOf { it.quantity.toIntOrNull() ?: 0 }.toString()

/**
 * A price with the store's decimals, separators and currency position (left, right, left_space,
 * right_space); an empty price stays empty.
 */
internal fun formatPrice(price: String, settings: SettingsData?, currencySymbol: String): String {
    // Text that is not a number, including "", is returned unchanged.
    val amount = price.trim().toDoubleOrNull() ?: return price
    fun setting(id: String, default: String) =
        settings?.firstOrNull { it.id == id }?.value?.toString()?.takeIf { it.isNotEmpty() } ?: default
    // With 2 decimals, 1234.5 gives "1,234.50"; with 0 decimals it gives "1,235", because the
    // format rounds half up.
    val decimals = setting("woocommerce_price_num_decimals", "2").toIntOrNull() ?: 2
    val symbols = DecimalFormatSymbols().apply {
        // Only the first character of each separator setting is used; e.g. "," and "." turn 1234.5
        // into "1.234,50".
        decimalSeparator = setting("woocommerce_price_decimal_sep", ".").first()
        groupingSeparator = setting("woocommerce_price_thousand_sep", ",").first()
    }
    val pattern = if (decimals > 0) "#,##0." + "0".repeat(decimals) else "#,##0"
    val number = DecimalFormat(pattern, symbols).apply { roundingMode = RoundingMode.HALF_UP }.format(amount)
    // Any position other than the three named ones is treated as left, e.g. "$1,234.50" for the
    // symbol "$".
    return when (setting("woocommerce_currency_pos", "left")) {
        "right" -> number + currencySymbol
        "left_space" -> "$currencySymbol $number"
        "right_space" -> "$number $currencySymbol"
        else -> currencySymbol + number
    }
}
