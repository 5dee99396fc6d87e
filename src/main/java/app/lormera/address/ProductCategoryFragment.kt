/*
 * Shows a list of product categories, either loaded through the view model from a URL passed in
 * the arguments or, on a subcategory screen, read from a child list that a previous instance saved
 * through ApiData. The shared categories list is cleared and refilled either by the live-data
 * observer or by showCategories, then handed to the page view. openSubPages saves a category's
 * children and pushes a new instance flagged as a child list, while openPage pushes a
 * ProductListFragment with URLs built from the category's term id. onViewCreated also sets up ads,
 * the title bar and a cart badge kept in step with the activity-scoped details view model.
 */
package app.lormera.address

import android.app.Application
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.lormera.android.databinding.FragmentProductCategoryBinding
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.productCategory.Children
import app.lormera.android.ui.activities.HomeActivity
import app.lormera.repository.ProductCategoryRepository
import app.pages.PageCallbacks
import app.pages.PageModel
import app.productlist.ProductItem
import app.viewmodel2.ProductCategoryListViewModel
import app.viewmodel2.ProductDetailsViewModel
import base.BaseFragment
import app.lormera.android.network.ApiInterface
import resource.Resource
import app.lormera.di.ServiceLocator
import images.ImageResources
import state.AppState
import utils.AdManager
import utils.DateFormatter
import com.obvomex.baselibrary.custompages.AMSPageListValue
import com.obvomex.baselibrary.titlebar.AMSTitleBar

open class ProductCategoryFragment :
    BaseFragment<ProductCategoryListViewModel, FragmentProductCategoryBinding, ProductCategoryRepository>(),
    PageCallbacks {


    companion object {
        const val placeholderZero = 0
    }

    /**
     * Set when a load fails; the pull-to-refresh listener clears it and shows the recycler again
     * before reloading.
     */
    private var hasError: Boolean = false
    /**
     * One list instance reused for every fill, so each success or showCategories call clears it
     * before adding items and passes the same object to setCategoryList.
     */
    private val categories = ArrayList<AMSPageListValue>()
    /**
     * Scoped to the activity, so its loadingLiveData is shared with other fragments of that
     * activity; here it only triggers a cart badge recount.
     */
    private val detailsViewModel : ProductDetailsViewModel by activityViewModels()

    /**
     * Stays empty unless the arguments take the non-child branch; the refresh listener reloads
     * from whatever value it holds.
     */
    private var categoryUrl : String = ""

    /**
     * True only when the arguments carry is_category_child_list set to true; it then turns
     * pull-to-refresh off.
     */
    private  var isCategoryChildList: Boolean = false


    override fun getApplicationInstance(): Application =
        requireActivity().application

    override fun getViewModelClass(): Class<ProductCategoryListViewModel> {
        return ProductCategoryListViewModel::class.java
    }

    override fun createRepository(): ProductCategoryRepository {
        // The repository gets its API from ServiceLocator, built with the base fragment's helper.
        return ProductCategoryRepository(ServiceLocator.createApi(helper))
    }

    override fun showProgress() {}
    override fun hideProgress() {}
    override fun showMessage(message: String) {}
    override fun refreshPage() {}

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentProductCategoryBinding {
        return FragmentProductCategoryBinding.inflate(inflater, container, false)
    }

    override fun setTitleBarListener(listener: AMSTitleBar.LeftButton) {
        setTitleBarLeftButton(listener, this)
    }

    override fun showPageModel(pageModel: PageModel) {}
    override fun showContent(productItem: ProductItem) {}

    override fun showGrid(position: Int, imageView: View, imageList: List<String?>) {}

    /**
     * Builds the product list arguments from the tapped item, whose description holds the category
     * term id; e.g. description "15" and title "Shoes & Bags" give a product_url ending
     * "?category=15&category_title=Shoes%20%26%20Bags", since only the title goes through
     * Uri.encode.
     */
    override fun openPage(item: AMSPageListValue) {
        val fragment = ProductListFragment()
        val appSettingsData = ApiData.getInstance().getSettingsData(requireContext())
        // The returned pair's first value becomes order_by and the second becomes order in the
        // bundle below.
        val sortSettings = DateFormatter.getSortSettings(appSettingsData)
        val sortByProductSettings: String = sortSettings.first
        val orderProductSettings: String = sortSettings.second
        val bundle = Bundle()
        bundle.putString("productListTitle", item.title)
        bundle.putString("product_url", AppState.defaultData?.api_version_info?.api_ams_wc_get_search_products?.apiUrl + "?category=" + item.description + "&category_title=" + android.net.Uri.encode(item.title))
        bundle.putString("filter_url", AppState.defaultData?.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl + "?category=" + item.description)
        bundle.putString("order", orderProductSettings)
        bundle.putString("order_by", sortByProductSettings)
        bundle.putBoolean("is_sticky", true)
        fragment.arguments = bundle
        pushFragment(fragment)
    }

    /**
     * Does nothing for a category without children. Otherwise the children are saved through
     * ApiData, and the new instance reads them back in its child-list branch, which never reads
     * category_url.
     */
    override fun openSubPages(item: AMSPageListValue) {
        if(!item.children.isNullOrEmpty()) {
            ApiData.getInstance().saveCategoryChildList(requireContext(), item.children as List<AMSPageListValue>)
            val cFragment = ProductCategoryFragment()
            val bundle = Bundle()
            bundle.putString("category_url", AppState.defaultData?.api_version_info?.api_ams_wc_get_all_categories?.apiUrl + "?category=")
            bundle.putString("category_title", item.title)
            bundle.putBoolean("is_category_child_list", true)
            cFragment.arguments = bundle
            pushFragment(cFragment)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read once here and used by both ad paths below; the check on the implementation version
        // makes the two paths mutually exclusive.
        val storedData = ApiData.getInstance().getDefaultData(requireContext())
        val monetizationPlan = storedData?.theme?.app_monetization?.implementation_version
        if (!monetizationPlan.isNullOrEmpty() && monetizationPlan != "1") {

            val ad = AdManager(requireActivity())
            ad.loadAds(requireActivity(), storedData, "product_cat", binding.custAllPagesView.getTopAdView(), binding.custAllPagesView.getBottomAdView())
        }

        // With fromBottom true, the left button is a menu if HomeActivity has one enabled and none
        // otherwise; false gives a back button, and a missing key leaves the button unchanged.
        arguments?.let {
            try {
                if (it.containsKey("fromBottom")) {
                    if (it.getBoolean("fromBottom")) {
                        if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                            binding.custAllPagesView.setLeftButton(AMSTitleBar.LeftButton.MENU)
                        } else {
                            binding.custAllPagesView.setLeftButton(AMSTitleBar.LeftButton.NONE)
                        }
                    } else {
                        binding.custAllPagesView.setLeftButton(AMSTitleBar.LeftButton.BACK)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        binding.custAllPagesView.setPageListener(this)
        try {
            val args = arguments
            val title = args?.getString("category_title")
            binding.custAllPagesView.setTitleHeading("$title")
            if (args?.containsKey("is_category_child_list")!!
                && args.getBoolean("is_category_child_list")) {
                isCategoryChildList = args.getBoolean("is_category_child_list")
                // Shows the list that openSubPages of the previous screen saved, with no network
                // call.
                showCategories(ApiData.getInstance().getCategoryChildList(requireContext()))
            } else {
                categoryUrl = "${args.getString("category_url")}"
                // The load is started only when checkNetworkAndNavigate returns true.
                if (checkNetworkAndNavigate(requireContext(), this@ProductCategoryFragment)) {
                    viewModel.loadCategories(categoryUrl)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.custAllPagesView.setRightButton(AMSTitleBar.RightButton.CART)

        // Turns off the page view's own swipe layout, so pull-to-refresh goes only through this
        // fragment's swipeRefresh.
        if (binding.custAllPagesView.swipeRefreshLayout != null) {
            binding.custAllPagesView.swipeRefreshLayout?.isEnabled = false
        }

        // Every result stops the refresh spinner. On success each category is mapped with its term
        // id as description, its parent as link, and its child tree converted recursively.
        viewModel.categoriesLiveData.observe(viewLifecycleOwner) { resource ->
            binding.swipeRefresh.isRefreshing = false
            when (resource) {
                is Resource.Success -> {
                    categories.clear()
                    resource.data.forEach {
                        val item = AMSPageListValue()
                        // Html.fromHtml decodes entities in category names, so "A &amp; B" is
                        // shown as "A & B".
                        item.title = Html.fromHtml("${it.name}", Html.FROM_HTML_MODE_LEGACY).toString()
                        item.description = "${it.term_id}"
                        item.link = "${it.parent}"
                        item.children = convertChildren(it.children!!)
                        categories.add(item)
                    }
                    binding.custAllPagesView.setCategoryList(categories)
                }
                is Resource.Error -> {
                    // On failure the placeholder image replaces the recycler until a refresh
                    // resets both views.
                    hasError = true
                    binding.custAllPagesView.emptyImage?.setImageResource(ImageResources.placeholderImage())
                    binding.custAllPagesView.emptyImage?.visibility = View.VISIBLE
                    binding.custAllPagesView.pageItemsRecycler.visibility = View.GONE
                }
            }
        }
       val monetizationPlan2 = storedData?.theme?.app_monetization?.implementation_version
        // Legacy ad path: it runs only when the page toggle is non-null and non-zero, the ad list
        // is non-empty and its first entry has an ad unit id. Only that first entry is used.
        if (monetizationPlan2.isNullOrEmpty() || monetizationPlan2 == "1") {
            try {
                if (storedData?.theme?.app_monetization?.android?.product_categories_page_toggle != null &&
                    storedData.theme?.app_monetization?.android?.product_categories_page_toggle != 0) {
                    if (storedData.theme?.app_monetization?.android?.product_categories_page_ads != null &&
                        storedData.theme?.app_monetization?.android?.product_categories_page_ads!!.size > 0) {
                        if (!storedData.theme?.app_monetization?.android?.product_categories_page_ads?.get(0)?.ad_unit_id.isNullOrEmpty()) {
                            val ad = storedData.theme?.app_monetization?.android?.product_categories_page_ads!![0]
                            val topAdView = binding.custAllPagesView.getTopAdView()
                            val bottomAdView = binding.custAllPagesView.getBottomAdView()
                            // The ad callback is empty, so nothing here reacts once the ads are
                            // set up.
                            requireActivity().initAdsNew(
                                topAdView,
                                bottomAdView,
                                ad.ad_unit_id,
                                ad.ad_position
                            ) {}
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // One entry per unit, so the badge counts items as the product screen does
        val cartProducts = ApiData.getInstance().getCartProducts(requireContext()).flatMap { item -> List(item.quantity.toIntOrNull() ?: 0) { item } }

        // The cart badge is hidden while the cart is empty
        if(cartProducts.size == 0) {

            // The count is passed to both the page badge and HomeActivity, so both show the same
            // number.
            binding.custAllPagesView.setCartBadge(View.GONE, cartProducts.size.toString())
            (activity as HomeActivity).updateCartCount(cartProducts.size.toString())
        } else {
            binding.custAllPagesView.setCartBadge(View.VISIBLE, cartProducts.size.toString())
            (activity as HomeActivity).updateCartCount(cartProducts.size.toString())
        }

        detailsViewModel.loadingLiveData.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                // Same count as above, recomputed whenever the details view model reports loading
                // true; e.g. quantities "2" and "3" give 5, and a quantity that does not parse
                // adds 0.
                val cartProducts = ApiData.getInstance().getCartProducts(requireContext()).flatMap { item -> List(item.quantity.toIntOrNull() ?: 0) { item } }
                if(cartProducts.size == 0) {
                    binding.custAllPagesView.setCartBadge(View.GONE, cartProducts.size.toString())
                    (activity as HomeActivity).updateCartCount(cartProducts.size.toString())
                } else {
                    binding.custAllPagesView.setCartBadge(View.VISIBLE, cartProducts.size.toString())
                    (activity as HomeActivity).updateCartCount(cartProducts.size.toString())
                }
            }
        }

        // Reloads from categoryUrl after clearing any error state, and only when the network check
        // passes.
        binding.swipeRefresh.setOnRefreshListener {
            if (hasError) {
                hasError = false
                binding.custAllPagesView.emptyImage?.visibility = View.GONE
                binding.custAllPagesView.pageItemsRecycler.visibility = View.VISIBLE
            }
            if (checkNetworkAndNavigate(requireContext(), this@ProductCategoryFragment)) {
                viewModel.loadCategories(categoryUrl)
            }
        }
        // A child list has no URL to reload from, because categoryUrl stays empty in that branch,
        // so refresh is turned off.
        if (isCategoryChildList) {
            binding.swipeRefresh.isEnabled = false
        }

        // The empty listener makes the root clickable, so taps on blank space are consumed here
        // rather than reaching views beneath the fragment.
        binding.rlRootView.setOnClickListener { }
    }

    /**
     * Recursive conversion of the API child tree, which keeps the same field mapping as the
     * observer. Every node's children must be non-null, because the !! throws otherwise.
     */
    fun convertChildren(items: List<Children>): ArrayList<AMSPageListValue> {
        val childList = ArrayList<AMSPageListValue>()
        items.forEach {
            val item = AMSPageListValue()
            item.title = Html.fromHtml(it.name.toString(), Html.FROM_HTML_MODE_LEGACY).toString()
            item.description = "${it.term_id}"
            item.link = it.parent.toString()
            item.children = convertChildren(it.children!!)
            childList.add(item)
        }
        return childList
    }


    /**
     * This rebuilds the stored subcategory list into new AMSPageListValue objects in place of
     * categories before handing the list to the page view.
     */
    fun showCategories(items: List<AMSPageListValue>) {
        categories.clear()
        items.forEach {
            val item = AMSPageListValue()
            item.title = Html.fromHtml(it.title ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
            item.description = "${it.description}"
            item.link = "${it.link}"
            // Copies the whole subtree, so the displayed items share no objects with the list
            // returned by ApiData.
            item.children = copyItemsTree(it.children!!)
            categories.add(item)
        }
        binding.custAllPagesView.setCategoryList(categories)
    }

    /**
     * Recursive deep copy that creates a new AMSPageListValue at each level. Every node must have
     * a non-null children list, or the !! throws.
     */
    fun copyItemsTree(items: List<AMSPageListValue>): ArrayList<AMSPageListValue> {
        val childList = ArrayList<AMSPageListValue>()
        items.forEach {
            val item = AMSPageListValue()
            item.title = Html.fromHtml("${it.title}", Html.FROM_HTML_MODE_LEGACY).toString()
            item.description = "${it.description}"
            item.link = "${it.link}"
            item.children = copyItemsTree(it.children!!)
            childList.add(item)
        }
        return childList
    }

    override fun openLink(link: String, title: String, isMap: Boolean) {}
    /**
     * Only the cart button is handled, by pushing CartFragment; any other right button is ignored.
     */
    override fun setTitleBarMenu(button: AMSTitleBar.RightButton) {
        when (button) {
            AMSTitleBar.RightButton.CART -> {
                pushFragment(CartFragment())
            }
            else -> {
            }
        }
    }
}
