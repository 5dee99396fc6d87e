/*
 * Shows one level of a category tree in a page list view and pushes a new instance of itself for
 * each deeper level. A top-level instance asks CategoryViewModel for either blog categories or
 * custom taxonomy terms, chosen by the custom_api argument. Two observers turn either result into
 * PageItem trees, with the term id in description and the parent id in link. A subcategory
 * instance makes no request and shows the children its parent handed over. Page-list ads are set
 * up before any data loads, using one of two ad loaders picked from the monetization settings.
 */
package app.lormera.address

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import ads.AdLoader
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.blogCategories.BlogCategories
import app.lormera.android.network.models.blogCategories.BlogCategoriesItem
import app.lormera.android.network.models.customApi.pages.CustomPageList
import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.android.ui.activities.HomeActivity
import base.BaseFragment
import base.BaseRepository
import com.obvomex.baselibrary.ads.AMSAdLoader
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import databinding.FragmentCategoryBinding
import app.pages.PageEvents
import app.pages.PageItem
import app.lormera.android.network.ApiInterface
import resource.Resource
import app.lormera.repository.CategoryRepository
import services.ServiceLocator
import viewbinding.FragmentViewBinding
import viewmodels.CategoryViewModel

/**
 * Lists a level of categories or custom pages; a level with children opens another instance of
 * this fragment, handing it the children (also stored in ApiData).
 */
class CategoryTreeFragment : BaseFragment<CategoryViewModel, FragmentViewBinding, BaseRepository>(), PageEvents {
    lateinit var adTopView: LinearLayout
    lateinit var adBottomView: LinearLayout
    lateinit var defaultData: DefaultData
    /**
     * Filled from the arguments in onViewCreated; an empty string drops the matching path segment
     * from request URLs.
     */
    private var restBase = ""
    private var itemId = ""
    private var postType = ""
    private var slug = ""
    private var title = ""
    private var useCustomApi = false
    /**
     * This level's items: set by the parent instance before it is pushed, or replaced whole by
     * each successful response.
     */
    private var categoryItems = ArrayList<PageItem>()
    override fun setTitleBarListener(button: AMSTitleBar.LeftButton) {
        setTitleBarLeftButton(button, this)
    }

    override fun getViewModelClass(): Class<CategoryViewModel> {
        return CategoryViewModel::class.java
    }

    override fun getApplicationInstance(): Application {
        return requireActivity().application
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentViewBinding {
        return FragmentCategoryBinding.bind(inflater.inflate(R.layout.fragment_category, container, false))
    }

    override fun createRepository(): BaseRepository {
        return CategoryRepository(ServiceLocator.createApi(helper))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            restBase = it.getString("rest_base") ?: ""
            itemId = it.getString("id") ?: ""
            postType = it.getString("post_type") ?: ""
            slug = it.getString("slug") ?: ""
            title = it.getString("title") ?: ""
            useCustomApi = it.getBoolean("custom_api", false)
        }
        val isSubcategory = arguments?.getBoolean("is_subcategory", false) ?: false
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        // defaultData supplies the ad settings and every API URL this fragment uses, so it must be
        // set before the ads and fetches below.
        defaultData = ApiData.getDefaultData(requireContext())
        adTopView = (binding as FragmentCategoryBinding).pageListView.topAdView
        adBottomView = (binding as FragmentCategoryBinding).pageListView.bottomAdView
        if (requireActivity() != null) {
            // A non-empty implementation_version other than "1" (for example "2") uses AdLoader
            // with the "post_cat" placement; null, empty or "1" falls back to the page-list ad,
            // and only when page_lists_toggle is 1.
            if (defaultData.theme?.app_monetization?.implementation_version?.isNotEmpty() == true && defaultData.theme?.app_monetization?.implementation_version != "1") {
                val adManager = AdLoader(requireActivity())
                adManager.loadAds(requireActivity(), defaultData, "post_cat", adTopView, adBottomView)
            } else {
                if (defaultData.theme?.app_monetization?.android?.page_lists_toggle?.toInt() == 1) {
                    // Only the first configured page-list ad is used; an empty list shows no
                    // ad.
                    val pageListsAd = defaultData.theme?.app_monetization?.android?.page_lists_ads?.getOrNull(0)
                    if (pageListsAd != null) {
                        val topView = (binding as FragmentCategoryBinding).pageListView.topAdView
                        val bottomView = (binding as FragmentCategoryBinding).pageListView.bottomAdView
                        AMSAdLoader.showPageListAd(
                            requireActivity(),
                            pageListsAd.ad_unit_id,
                            pageListsAd.ad_position,
                            topView,
                            bottomView,
                            AdCompleteCallback
                        )
                    }
                }
            }
        }
        (binding as FragmentCategoryBinding).pageListView.setPageListener(this)
        try {
            (binding as FragmentCategoryBinding).pageListView.setTitleHeading("Pages")
            // If arguments is null, the !! throws and the outer catch skips both heading steps,
            // leaving the "Pages" heading; a missing fromBottom reads as false and keeps the
            // default left button.
            if (arguments!!.getBoolean("fromBottom")) {
                if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                    (binding as FragmentCategoryBinding).pageListView.setLeftButton(AMSTitleBar.LeftButton.MENU)
                } else {
                    (binding as FragmentCategoryBinding).pageListView.setLeftButton(AMSTitleBar.LeftButton.NONE)
                }
            }
            try {
                if (arguments!!.containsKey("postTitle")) {
                    arguments!!.getString("postTitle")?.let { (binding as FragmentCategoryBinding).pageListView.setTitleHeading(it) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Nothing is shown or requested unless checkNetworkAndNavigate returns true.
        if (checkNetworkAndNavigate(requireContext(), this)) {
            (binding as FragmentCategoryBinding).pageListView.showLoader()
            // A subcategory instance makes no request: it shows the children that onPageOpened
            // gave it (else those stored in ApiData.instance.categories, then non-null).
            if (isSubcategory) {
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                val loadedCategories = ArrayList(categoryItems.ifEmpty { ApiData.instance!!.categories!! })
                categoryItems.clear()
                // A copy of this level's own children, so a deeper level's list, stored later,
                // does not replace them when this view is made again.
                categoryItems = loadedCategories as ArrayList<PageItem>
                (binding as FragmentCategoryBinding).pageListView.isDataLoaded = true
                (binding as FragmentCategoryBinding).pageListView.updateList(categoryItems)
            } else if (useCustomApi) {
                fetchCustomPosts(restBase, itemId)
            } else {
                fetchAllCategories(restBase)
            }
        }
        (getViewModel() as CategoryViewModel).customPagesResult.observe(viewLifecycleOwner, object : Observer<Resource<CustomPageList>?> {
            override fun onChanged(resource: Resource<CustomPageList>?) {
                when (resource) {
                    is Resource.Success -> {
                        val mappedList = resource.data.map {
                            PageItem().apply {
                                this.title = it.name
                                // The term id goes in description and the parent id in link;
                                // onPageClicked and the grouping below read them back from there.
                                this.description = it.id.toString()
                                this.link = it.parent.toString()
                            }
                        }
                        categoryItems.clear()
                        categoryItems = ArrayList(mappedList)
                        // A term's child terms go under it, as the categories' tree has them.
                        mappedList.forEach { term -> term.children = mappedList.filter { it.link == term.description } }
                        // Only top-level terms stay in the list. For example, term 5 with parent 0
                        // and term 7 with parent 5 give term 5 the children [7], then term 7 is
                        // removed because its parent is in the list, leaving [5].
                        categoryItems.removeAll { term -> mappedList.any { it.description == term.link } }
                        (binding as FragmentCategoryBinding).pageListView.isDataLoaded = true
                        (binding as FragmentCategoryBinding).pageListView.updateList(categoryItems)
                    }
                    is Resource.Error -> {
                        (binding as FragmentCategoryBinding).pageListView.showError()
                    }
                    else -> {}
                }
            }
        })
        (getViewModel() as CategoryViewModel).categoriesResult.observe(viewLifecycleOwner, object : Observer<Resource<BlogCategories>?> {
            override fun onChanged(resource: Resource<BlogCategories>?) {
                when (resource) {
                    is Resource.Success -> {
                        // Blog categories already arrive nested, so the tree is built by recursion
                        // with no regrouping.
                        val mappedList = buildCategoryTree(resource.data)
                        categoryItems.clear()
                        categoryItems = mappedList
                        (binding as FragmentCategoryBinding).pageListView.isDataLoaded = true
                        (binding as FragmentCategoryBinding).pageListView.updateList(categoryItems)
                    }
                    is Resource.Error -> {
                        (binding as FragmentCategoryBinding).pageListView.showError()
                    }
                    else -> {}
                }
            }
        })
    }

    private fun fetchAllCategories(restbase: String) {
        // A rest base of "tags" requests apiUrl + "/tags", and an empty one requests apiUrl alone;
        // a missing apiUrl throws at the !!.
        val restbasePath = if (restbase.isNotEmpty()) "/$restbase" else ""
        (getViewModel() as CategoryViewModel).getBlogCategories(
            defaultData.api_version_info?.api_ams_wc_get_all_blog_categories?.apiUrl!! + restbasePath

        )
    }

    /**
     * Items with a null or empty children list do nothing here. ApiData.instance.categories is
     * overwritten by every level that opens, so it only serves as a fallback for an instance whose
     * own list is empty.
     */
    override fun onPageOpened(positionItem: PageItem) {
        positionItem.children?.let {
            if (it.isNotEmpty()) {
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                ApiData.instance!!.categories = it
                // The new instance gets is_subcategory, the category's name as heading and the custom
                // API's post type and slug; its rest base is the default.
                val nextFragment = CategoryTreeFragment().apply {
                    // Its own copy of the children, shown again when its view is made again.
                    categoryItems = ArrayList(it)
                    arguments = Bundle().apply {
                        putBoolean("is_subcategory", true)
                        putString("postTitle", positionItem.title)
                        this@CategoryTreeFragment.let { putAll(bundleOf("custom_api" to it.useCustomApi, "post_type" to it.postType, "slug" to it.slug)) }
                    }
                }
                // The new instance leaves out rest_base and id, so if its view is made again with
                // an empty list it shows ApiData's stored children rather than fetching.
                pushFragment(nextFragment)
            }
        }
    }

    override fun onPageClicked(positionItem: PageItem) {
        val selectedCategoryId = positionItem.description
        // Navigation happens only when this level's list holds an item whose id equals the tapped
        // one. Both ids go through toInt, so a non-numeric id throws.
        val childCategories = categoryItems.filter {
            it.description != null && it.description!!.toInt() == positionItem.description!!.toInt()
        }
        if (childCategories.isNotEmpty()) {
            if (useCustomApi) {
                val fragment = CustomPostFragment()
                // For example, post type "book", slug "genre", id "12" and title "Sci Fi" give
                // .../book?genre=12&taxonomy_title=Sci%20Fi, because Uri.encode escapes the space.
                fragment.arguments = bundleOf(
                    "url" to (defaultData.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl + "/" + postType + "?" + slug + "=" + selectedCategoryId + "&taxonomy_title=" + android.net.Uri.encode(positionItem.title))

                )
                pushFragment(fragment)
            }else{
                val fragment = CategoryFragment()
                // CategoryFragment gets the term id under "categories" and the name as its title.
                fragment.arguments = bundleOf(
                    "categories" to selectedCategoryId, "category_title" to positionItem.title
                )
                pushFragment(fragment)
            }




        }
    }

    private fun fetchCustomPosts(restBase: String, itemId: String) {
        val formattedRestBase = if (restBase.isNotEmpty()) "/$restBase" else ""
        // A rest base of "genre" and an id of "12" request apiUrl + "/genre/12"; each empty part
        // is left out.
        val formattedItemId = if (itemId.isNotEmpty()) "/$itemId" else ""
        (getViewModel() as CategoryViewModel).getCustomPages(
            defaultData.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!! + formattedRestBase + formattedItemId

        )
    }

    // Nothing to do once the page list ad has been shown.
    object AdCompleteCallback : () -> Unit {
        override operator fun invoke() {
        }

    }

    /**
     * Reaching the end of the list requests nothing more.
     */
    override fun onScrollEnd() {

    }

    override fun onRetry() {
        if (checkNetworkAndNavigate(requireContext(), this)) {
            (binding as FragmentCategoryBinding).pageListView.resetView()
            (binding as FragmentCategoryBinding).pageListView.showLoader()

            // Retry repeats the same request chosen at start; a subcategory instance shows its
            // children again, which came with the tap rather than from a request.
            if (arguments?.getBoolean("is_subcategory") == true) {
                (binding as FragmentCategoryBinding).pageListView.updateList(categoryItems)
            } else
            if (useCustomApi) {
                fetchCustomPosts(restBase, itemId)
            } else {
                fetchAllCategories(restBase)
            }
        }
    }

    /**
     * A timeout goes through the same path as a manual retry.
     */
    override fun onTimeout() {
        onRetry()
    }

    /**
     * The loader is shown directly on pageListView, so this hook has nothing to do.
     */
    override fun showLoading() {

    }
    companion object {
        /**
         * Recurses through each item's children, so the PageItem tree has the same depth as the
         * response; an empty list gives an empty ArrayList.
         */
        fun buildCategoryTree(list: List<BlogCategoriesItem>): ArrayList<PageItem> {
            return ArrayList(list.map {
                PageItem().apply {
                    title = it.name
                    description = it.term_id.toString()
                    link = it.parent.toString()
                    children = buildCategoryTree(it.children)
                }
            })
        }


    }
}

// The view model under the name the calls above use.
private fun CategoryTreeFragment.getViewModel(): CategoryViewModel = viewModel
