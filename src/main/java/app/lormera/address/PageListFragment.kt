/*
 * Shows a list of pages, places ads according to monetization settings, and opens a tapped page in
 * a web or detail screen. onViewCreated reads default data, sets up ads and the title bar from the
 * arguments, then picks a source by the open_more_pages flag: locally held more-pages data, or a
 * paged network load. onRetry repeats that same choice. On the network path, fetchPages sets the
 * view model's url, search params and listener and starts the load, and listener callbacks such as
 * addPages, onLoadFinished and onScrollEnd update the list view. The pages list is shared state:
 * both paths append to it, and onPageClicked looks up the tapped item there by id.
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
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.launch
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.android.network.models.pagesData.PagesData
import app.lormera.android.network.models.pagesData.PagesDataItem
import app.lormera.android.network.models.pagesData.Title
import app.lormera.android.ui.activities.HomeActivity
import app.lormera.repository.PagesRepository
import app.viewmodel2.PagesViewModel
import app.pages.PageEvents
import app.pages.PageItem
import locator.ServiceLocator
import databinding.PageListBinding
import listeners.PagesListener
import ads.AdLoader
import base.BaseFragment
import base.BaseRepository
import com.obvomex.baselibrary.titlebar.AMSTitleBar

class PageListFragment : BaseFragment<PagesViewModel, ViewBinding, BaseRepository>(), PageEvents, PagesListener, PagesFragment {

    /**
     * Assigned in onViewCreated; fetchPages and onPageClicked read it, so they must not run before
     * the view is created.
     */
    lateinit var defaultData: DefaultData
    /**
     * Read from the arguments in onViewCreated and reused by onRetry to choose the same data
     * source again.
     */
    var openMorePages: Boolean = false
    lateinit var adTopView: LinearLayout
    lateinit var adBottomView: LinearLayout

    /**
     * Backing list for pagesItems and the lookup table for onPageClicked; items are only ever
     * appended, never cleared.
     */
    val pages: ArrayList<PagesDataItem> = arrayListOf()
    /**
     * Filled from the searchValue argument; it is sent as the search parameter only when
     * non-empty.
     */
    var searchQuery: String = ""

    override val pagesItems: ArrayList<PagesDataItem> get() = pages

    override fun getViewModelClass() = PagesViewModel::class.java

    override fun createBinding(inflater: LayoutInflater,container: ViewGroup?): ViewBinding {
        return PageListBinding.inflate(inflater, container,false)
    }

    /**
     * The repository wraps an API built by ServiceLocator from the base class's helper.
     */
    override fun createRepository(): BaseRepository = PagesRepository(ServiceLocator.createApi(helper))

    override fun getApplicationInstance(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Creates the shared ApiData instance when none exists yet, before ApiData's companion
        // getters are used.
        if(ApiData.instance==null){
            ApiData.instance = ApiData()
        }
        defaultData = ApiData.getDefaultData(requireContext())

        val pageBinding = binding as PageListBinding

    // The list view supplies the top and bottom ad containers that the new-settings AdLoader
    // fills.
    adTopView = pageBinding.amsPageListView.getTopAdView()
    adBottomView = pageBinding.amsPageListView.getBottomAdView()
        // With no monetization block in the theme, no ad code runs at all.
        defaultData.theme?.app_monetization?.let { monetization ->
            val implementationVersion = monetization.implementation_version
            // A version such as "2" takes the AdLoader path for the page_list screen; null, "" or
            // "1" fall back to the older toggle settings, which require page_lists_toggle to be 1
            // and read only the first page_lists_ads entry.
            if (!implementationVersion.isNullOrEmpty() && implementationVersion != "1") {
                //for new Settings
                AdLoader(requireActivity()).loadAdsOnScreen(requireActivity(),defaultData, "page_list", adTopView, adBottomView)

            } else {
                //for old Settings
                monetization.android?.let { android ->
                    android.page_lists_toggle?.let { pagesListToggle ->
                        if (pagesListToggle.toInt() == 1) {
                            // When switch is turned ON
                            defaultData.theme?.app_monetization?.android?.page_lists_ads?.getOrNull(0)
                                ?.let { ad ->
                                    val top = pageBinding.amsPageListView.getTopAdView()
                                    val bottom = pageBinding.amsPageListView.getBottomAdView()

                                    val postListAd = ad
                                    val adUnitId = postListAd.ad_unit_id
                                    val adUnitPosition = postListAd.ad_position
                                }
                        }
                    }
                }
            }
        }

        arguments?.let {
            // A missing or null searchValue both end up as an empty query, meaning no search
            // filter.
            searchQuery = it.getString("searchValue", "") ?: ""
        }

        try {
            // Default heading; replaced further down when a postTitle argument is present.
            pageBinding.amsPageListView.setTitleHeading("Pages")
            // With no arguments bundle, the !! throws and the outer catch skips the left-button
            // and postTitle setup, leaving the "Pages" heading.
            val isBottomNavigation = arguments?.getBoolean("fromBottom")!!
            // The left button becomes MENU or NONE depending on HomeActivity's menu setting; when
            // fromBottom is false the button is left unchanged.
            if (isBottomNavigation) {
                // It can be accessed from home bottom menu.
                if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                    pageBinding.amsPageListView.setLeftButton(
                        AMSTitleBar.LeftButtonType.MENU
                    )
                } else {
                    pageBinding.amsPageListView.setLeftButton(
                        AMSTitleBar.LeftButtonType.NONE
                    )
                }
            }
            try {
                if (arguments != null && requireArguments().containsKey("postTitle")) {
                    val postTitle = arguments?.getString("postTitle")
                    if (postTitle != null) {
                        pageBinding.amsPageListView.setTitleHeading(postTitle)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Registers this fragment as the list view's listener.
        pageBinding.amsPageListView.setPageListener(this)

        // Open all more pages
        openMorePages = arguments?.getBoolean("open_more_pages") ?: false
        // The more-pages path builds the list from ApiData without a network request.
        if (openMorePages) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }

            val morePagesList = ApiData.getMorePages(requireContext())
            if (morePagesList.isNotEmpty()) {
                val newPagesList = arrayListOf<PageItem>()
                for (item in morePagesList) {
                    // Each PageItem carries the page id in description and the parent id in link,
                    // e.g. id 42 with parent 7 gives description "42" and link "7"; onPageClicked
                    // parses the description back to 42.
                    val pageItem = PageItem()
                    pageItem.title = item.title.rendered
                    pageItem.description = item.id.toString()
                    pageItem.link = item.parent.toString()
                    newPagesList.add(pageItem)

                    // The full item is kept in pages so that a click can recover its link and
                    // title.
                    pages.add(
                        PagesDataItem(
                            id = item.id,
                            link = item.link,
                            parent = item.parent,
                            title = Title(item.title.rendered)
                        )
                    )
                }
                pageBinding.amsPageListView.setPageItems(newPagesList)
            }
        }
        else
        {
            // The observer and the Compose paging content are attached before fetchPages starts
            // the request, so the list view receives the pagingItems from pagesFlow.
            if (checkNetworkAndNavigate(requireContext(), this)) {
                (viewModel as PagesViewModel).pagesLiveData.observe(viewLifecycleOwner, PagesObserver(this))

                pageBinding.custAllPageView.setContent {
                    val pageState = (viewModel as PagesViewModel).pagesFlow.collectAsLazyPagingItems()
                    (binding as PageListBinding).amsPageListView.setPagingItems(pageState)
                }
                fetchPages()
            } else {
                // Offline on first show: only the no-network view is shown; onRetry runs the same
                // source choice again.
                pageBinding.amsPageListView.showNoNetworkView()
            }
        }
    }

    /**
     * Sets up the view model and starts loading; when offline, it hides the loader and shows the
     * no-network view instead.
     */
    fun fetchPages() {
        if (checkNetworkAndNavigate(requireContext(), this)) {
            (binding as PageListBinding).amsPageListView.showLoader()
            (viewModel as PagesViewModel).apply {
                this.listener = this@PageListFragment

                // The !! throws if the default data has no get-pages API URL.
                pageUrl = defaultData.api_version_info?.api_ams_wc_get_pages?.apiUrl!!

                // A fresh map on each call, so a search parameter never carries over once the
                // query is empty.
                params = hashMapOf<String, Any>().apply {
                    if (searchQuery.isNotEmpty()) {
                        put("search", searchQuery)
                    }
                }

                // Runs in the fragment's lifecycleScope, so the load is cancelled when the
                // fragment is destroyed; getPages receives the coroutine's own scope.
                lifecycleScope.launch {
                    getPages(this)
                }
            }
        } else {
            (binding as PageListBinding).amsPageListView.hideLoader()
            (binding as PageListBinding).amsPageListView.showNoNetworkView()
        }
    }

    override fun onLoadFinished() {
        (binding as PageListBinding).amsPageListView.showRows()
    }

    override fun showLoading() {
        (binding as PageListBinding).amsPageListView.hideLoader()
    }

    override fun onTimeout() {
    }

    /**
     * Title-bar taps are forwarded to HomeActivity together with this fragment.
     */
    @Override
    override fun setTitleBarListener(leftButton: AMSTitleBar.LeftButtonType) {
        (requireActivity() as HomeActivity).onTitleBarButtonClick(leftButton, this)
    }

    override fun onPageOpened(pageItem: PageItem) {
        TODO("Not yet implemented")
    }

    override fun onPageClicked(pageItem: PageItem) {
        val pageId = pageItem.description
        // Matches the tapped item's description, parsed as an int, against stored page ids; a null
        // or non-numeric description throws here.
        val selectedPage = pages.filter {it.id == pageItem.description!!.toInt() }
        // With no stored page for that id, the tap does nothing.
        if (selectedPage.isNotEmpty()) {
            val bundle = Bundle()
            // The !! throws if any part of the web-view setting chain is null.
            val isWebView = defaultData.theme?.app_settings?.cms_settings?.enable_web_view_interface_bool?.toInt()!!

            // A setting of 1 opens the page's link in ExternalUrlFragment; any other value opens
            // PageDetailFragment with the id and rendered title. When more than one page matches,
            // the first match is used.
            val fragment: Fragment = if (isWebView == 1) {
                bundle.putString("url", selectedPage[0].link)
                ExternalUrlFragment()
            } else {
                bundle.putString("pageId", pageId)
                bundle.putString("pageTitle", selectedPage[0].title?.rendered)
                PageDetailFragment()
            }

            fragment.arguments = bundle
            (requireActivity() as HomeActivity).addFragment(fragment, true)
        }
    }

    override fun onScrollEnd() {
        (binding as PageListBinding).amsPageListView.hideLoader()
    }

    /**
     * Repeats onViewCreated's source choice; on the more-pages path the items are appended to
     * pages again.
     */
    override fun onRetry() {
        if (openMorePages) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val morePagesList = ApiData.getMorePages(requireContext())
            if (morePagesList.isNotEmpty()) {
                val newPagesList = arrayListOf<PageItem>()
                for (item in morePagesList) {
                    val pageItem = PageItem()
                    pageItem.title = item.title.rendered
                    pageItem.description = item.id.toString()
                    pageItem.link = item.parent.toString()
                    newPagesList.add(pageItem)

                    //For page details
                    pages.add(
                        PagesDataItem(
                            id = item.id,
                            link = item.link,
                            parent = item.parent,
                            title = Title(item.title.rendered)
                        )
                    )
                }
                (binding as PageListBinding).amsPageListView.setPageItems(newPagesList)
            }
        } else {
            // When still offline, nothing changes here and the no-network view stays in place.
            if (checkNetworkAndNavigate(requireContext(), this)) {
                (binding as PageListBinding).custAllPageView.setContent {

                    val pageState = (viewModel as PagesViewModel).pagesFlow.collectAsLazyPagingItems()
                    (binding as PageListBinding).amsPageListView.setPagingItems(pageState)
                }

                fetchPages()
            }
        }
    }

    /**
     * Appends every item from a loaded page of results so that onPageClicked can find it later.
     */
    override fun addPages(pageData: PagesData) {
        pages.addAll(pageData) // Store all pages for details
    }

}
