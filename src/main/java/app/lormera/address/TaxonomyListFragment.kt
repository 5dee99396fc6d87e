/*
 * Shows a list of pages or categories, loads it over the network, and opens the chosen item in
 * another fragment. onViewCreated reads the navigation arguments into fields and loads
 * defaultData. It then picks a banner ad path and starts either loadCategories or loadCustomPosts,
 * depending on custom_api. Category results land in positionItems, and custom pages arrive through
 * addPages into pagesItems. onPageClicked matches the clicked id against both lists and pushes a
 * PostListFragment or PostDetailFragment through HomeActivity. onRetry and onPageClicked rely on
 * the fields and defaultData that onViewCreated sets first.
 */
package app.lormera.address

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.paging.compose.collectAsLazyPagingItems
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.android.network.models.pagesData.PagesData
import app.lormera.android.network.models.pagesData.PagesDataItem
import app.lormera.android.ui.activities.HomeActivity
import base.BaseFragment
import app.lormera.databinding.PagesBinding
import app.lormera.di.ServiceLocator
import resource.Resource
import app.lormera.repository.CustomPageRepository
import app.lormera.util.AdHelper
import app.lormera.util.DateFormatter
import app.listeners.PagesListener
import app.pages.PageEvents
import app.pages.PageItem
import app.viewmodel2.PagesViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import kotlinx.coroutines.launch

/**
 * Shows a list of pages loaded from the category or custom-post endpoints.
 */
class TaxonomyListFragment : BaseFragment<PagesViewModel, PagesBinding, CustomPageRepository>(), PagesFragment,
    PageEvents, PagesListener {

    /**
     * Filled from the arguments in onViewCreated, where a missing key becomes an empty string or
     * false, and read again by onRetry and onPageClicked.
     */
    private var restBase: String = ""
    private var itemId: String = ""
    private var postType: String = ""
    private var slug: String = ""
    private var itemType: String = ""
    private var customApi: Boolean = false

    /**
     * Rows built by loadCategories, whose description holds the numeric id that onPageClicked
     * compares against.
     */
    private var positionItems: ArrayList<PageItem> = arrayListOf()
    /**
     * Grows with each addPages call, since entries are only ever appended here.
     */
    override val pagesItems: ArrayList<PagesDataItem> = arrayListOf()

    /**
     * Set in onViewCreated, so URL building in the loaders and in onPageClicked must run after it.
     */
    private lateinit var defaultData: DefaultData
    private lateinit var topAdView: LinearLayout
    private lateinit var bottomAdView: LinearLayout

    override fun createRepository(): CustomPageRepository =
        CustomPageRepository(ServiceLocator.createApi(helper))

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PagesBinding =
        PagesBinding.inflate(inflater, container, false)

    override fun getViewModelClass(): Class<PagesViewModel> = PagesViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args: Bundle? = arguments
        restBase = args?.getString("rest_base") ?: ""
        itemId = args?.getString("id") ?: ""
        postType = args?.getString("post_type") ?: ""
        slug = args?.getString("slug") ?: ""
        itemType = args?.getString("item_type") ?: ""
        args?.getString("customTitle")
        customApi = args?.getBoolean("custom_api") ?: false

        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        topAdView = binding.pageListView.topAdView
        bottomAdView = binding.pageListView.bottomAdView

        // A non-empty implementation version other than "1" goes to AdHelper; for example "2"
        // does. Otherwise a page_lists_toggle of 1 uses the first configured page-list ad.
        val implementationVersion = defaultData.theme?.app_monetization?.implementation_version
        if (!implementationVersion.isNullOrEmpty() && implementationVersion != "1") {
            AdHelper(requireActivity()).loadBannerAds(
                requireActivity(), defaultData, "page_list", topAdView, bottomAdView
            )
        } else if (defaultData.theme?.app_monetization?.android?.page_lists_toggle?.toInt() == 1) {
            // getOrNull(0) yields null for an empty ad list, so no banner is requested.
            val ad = defaultData.theme?.app_monetization?.android?.page_lists_ads?.getOrNull(0)
            if (ad != null) {
                loadPageListBanner(
                    requireActivity(), ad.ad_unit_id, ad.ad_position, topAdView, bottomAdView,
                    PageListAdCompleteAction
                )
            }
        }

        binding.pageListView.setPageListener(this)

        // If args is null or the activity is not a HomeActivity, the exception is printed and
        // skipped, so loading below still runs.
        try {
            binding.pageListView.setTitleHeading("Pages")
            // The left button is changed only when opened from the bottom bar; otherwise the
            // layout's own button stays.
            if (args!!.getBoolean("fromBottom")) {
                if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                    binding.pageListView.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
                } else {
                    binding.pageListView.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
                }
            }

            try {
                // A postTitle argument replaces the default "Pages" heading when it is non-null.
                if (args.containsKey("postTitle")) {
                    val title = args.getString("postTitle")
                    title?.let { binding.pageListView.setTitleHeading(it) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The spinner is shown before either loader starts; the observers hide it again.
        if (DateFormatter.isNetworkAvailable(requireContext())) {
            binding.progressBar.visibility = View.VISIBLE
            if (customApi) {
                loadCustomPosts(restBase, itemId)
            } else {
                loadCategories(restBase)
            }
        } else {
            binding.pageListView.showNoNetworkView()
        }
    }

    private fun loadCategories(restBase: String) {
        // A restBase of "tags" gives "/tags" appended to the endpoint, while an empty one appends
        // nothing.
        val urlPart = if (restBase.isNotEmpty()) "/$restBase" else ""
        if (DateFormatter.isNetworkAvailable(requireContext())) {
            val viewModel = getViewModel()
            // The !! throws if defaultData lacks the blog categories endpoint.
            val fullUrl = defaultData.api_version_info?.api_ams_wc_get_all_blog_categories?.apiUrl!! + urlPart
            viewModel.fetchCategories(fullUrl)
        } else {
            // Without a network the fetch is skipped, but the observer below is still attached.
            binding.pageListView.showErrorView()
        }

        // An earlier call's observer is removed first, so a retry leaves one on the LiveData.
        getViewModel().categories.removeObservers(viewLifecycleOwner)
        getViewModel().categories.observe(viewLifecycleOwner) { resource ->
            resource?.let { res ->
                binding.progressBar.visibility = View.GONE
                when (res) {
                    is Resource.Success -> {
                        val items = res.data
                        val pageItems = arrayListOf<PageItem>().apply {
                            items.forEach { model ->
                                PageItem().apply {
                                    title = model.name
                                    // term_id is preferred over id, so term_id 12 gives "12"; a
                                    // null term_id with id 7 gives "7".
                                    description = (model.term_id ?: model.id).toString()
                                    // link carries the parent id rather than a URL.
                                    link = model.parent.toString()
                                    model.link
                                }.takeIf { it != null }?.let { add(it) }
                            }
                        }

                        // Replacing the list means clicks are matched only against the latest
                        // results.
                        positionItems.clear()
                        positionItems = pageItems
                        binding.pageListView.setPageItems(pageItems)
                    }
                    is Resource.Error -> {
                        // A network error shows the error view instead of waiting.
                        if (res.isNetworkError) {
                            binding.pageListView.showErrorView()
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun loadCustomPosts(restBase: String, id: String) {
        val base = if (restBase.isNotEmpty()) "/$restBase" else ""
        val item = if (id.isNotEmpty()) "/$id" else ""
        // For example, restBase "portfolio" and id "5" give the custom posts URL plus
        // "/portfolio/5".
        val fullUrl = defaultData.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!! + base + item

        if (DateFormatter.isNetworkAvailable(requireContext())) {
            val pageViewModel = getViewModel()
            // Any earlier observer is dropped before PagesObserver is given this fragment, so
            // retries do not stack observers.
            pageViewModel.customPages.removeObservers(viewLifecycleOwner)
            pageViewModel.customPages.observe(
                viewLifecycleOwner,
                PagesObserver(this)
            )

            // The Compose content collects the view model's pageState as lazy paging items and
            // hands them to the list view.
            binding.allPageView.setContent {
                binding.pageListView.setPagingItems(
                    getViewModel().pageState.collectAsLazyPagingItems()
                )
            }

            // If the network is lost after the first check, the spinner is hidden and the
            // no-network view replaces the list.
            if (DateFormatter.isNetworkAvailable(requireContext())) {
                // The listener and URL are assigned on the view model before the launch below.
                getViewModel().pagesListener = this
                getViewModel().url = fullUrl
                // lifecycleScope cancels this load when the fragment's lifecycle is destroyed.
                lifecycleScope.launch {
                    loadPages()
                }
            } else {
                binding.progressBar.visibility = View.GONE
                binding.pageListView.showNoNetworkView()
            }
        } else {
            binding.pageListView.showNoNetworkView()
        }
    }

    /**
     * Completion callback passed to loadPageListBanner that does nothing once the banner finishes.
     */
    object PageListAdCompleteAction : () -> Unit {
        override fun invoke() {
        }
    }

    override fun getApplicationInstance(): Application = requireActivity().application

    /**
     * Hides the progress bar rather than showing it.
     */
    override fun showLoading() {
        binding.progressBar.visibility = View.GONE
    }

    override fun showErrorState() {
        binding.pageListView.showErrorView()
    }

    /**
     * Appended pages are what onPageClicked searches by numeric id.
     */
    override fun addPages(pageData: PagesData) {
        pagesItems.addAll(pageData)
    }

    /**
     * Retries with the arguments stored in onViewCreated and the same endpoint choice.
     */
    override fun onRetry() {
        if (customApi) {
            loadCustomPosts(restBase, itemId)
        } else {
            loadCategories(restBase)
        }
    }

    override fun onPageClicked(item: PageItem) {
        // The clicked row's description carries its id as text, for example "12".
        val clickedId = item.description
        // Matches a category row whose description parses to the same number, or a custom page
        // with id 12 for the "12" example; if neither list matches, nothing opens.
        val filteredContent = positionItems.filter { it.description?.let { desc -> desc.toInt() == clickedId!!.toInt() } ?: false }
        val filteredPages = pagesItems.filter { it.id == clickedId!!.toInt() }

        if (filteredContent.isNotEmpty() || filteredPages.isNotEmpty()) {
            var fragment: Fragment
            val bundle = Bundle()
            // A taxonomy item opens a filtered post list; postType "project", restBase "genre", id
            // 12 and title "A B" give ".../project?genre=12&taxonomy_title=A%20B".
            if (itemType.isNotEmpty() && itemType == "taxonomy") {
                fragment = PostListFragment()
                bundle.putString("slug", slug)
                bundle.putString("postTitle", item.title)
                bundle.putString(
                    "url",
                    "${defaultData.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!}/$postType?$restBase=$clickedId&taxonomy_title=${android.net.Uri.encode(item.title)}"
                )
            } else {
                fragment = PostDetailFragment()

                // Tags and menus open the detail screen in custom-api mode, taking the id and
                // title from the category match first, else from the first matching custom page.
                if (restBase.equals("tags") || restBase.equals("menus")) {
                    bundle.putBoolean("custom_api", true)
                    bundle.putString("post_type", postType)
                    bundle.putString("rest_base", restBase)
                    bundle.putString("id", if (filteredContent.isEmpty()) filteredPages[0].id.toString() else filteredContent[0].description)
                    bundle.putString("customTitle", if (filteredContent.isEmpty()) filteredPages[0].title?.rendered else filteredContent[0].title)
                    bundle.putBoolean("custom_api_page", true)
                } else {
                    // The category slug swaps the detail fragment for a post list filtered by the
                    // blogs endpoint, such as "?categories=12&category_title=...".
                    if (slug.equals("category")) {
                        fragment = PostListFragment()
                        bundle.putString("slug", slug)
                        bundle.putString("postTitle", item.title)
                        bundle.putString(
                            "url",
                            "${defaultData.api_version_info?.api_ams_wc_get_blogs?.apiUrl!!}?categories=$clickedId&category_title=${android.net.Uri.encode(item.title)}"
                        )
                    } else {
                        // Any other item opens as a post detail keyed by the clicked id.
                        bundle.putBoolean("fromPost", true)
                        bundle.putString("postId", clickedId)
                        bundle.putString("postTitle", if (filteredContent.isEmpty()) filteredPages[0].title?.rendered else filteredContent[0].title)
                    }
                }
            }
            // Arguments are attached only after the branch has settled on the fragment, and then
            // HomeActivity adds it.
            fragment.arguments = bundle
            val hostNavigationActivity = (requireActivity() as HomeActivity)
            hostNavigationActivity.addFragment(fragment, true)
        }
    }

    /**
     * Scroll-end, timeout and page-opened events are accepted without action.
     */
    override fun onScrollEnd() {}

    override fun onTimeout() {}

    override fun onPageOpened(positionItem: PageItem) {}

    /**
     * Title bar clicks are forwarded to HomeActivity together with this fragment.
     */
    override fun setTitleBarListener(leftButton: AMSTitleBar.LeftButtonType) {
        (requireActivity() as HomeActivity).onTitleBarButtonClick(leftButton, this)
    }
}

// The view model under the name the calls above use, and its first-page load.
private fun TaxonomyListFragment.getViewModel(): PagesViewModel = viewModel

/**
 * Suspends until the view model's loadPages returns; it is started from the lifecycleScope
 * coroutine in loadCustomPosts.
 */
private suspend fun TaxonomyListFragment.loadPages() = getViewModel().loadPages()
