/*
 * Fetches one page by its id from the pages endpoint and hands its rendered content and link to
 * the page-detail view. The title shows the argument title at once and is replaced by the page's
 * rendered title when the answer has one. An error shows the server's message if there is one.
 * Otherwise it shows a timeout text for network errors, or a generic content error.
 */
package app.lormera.address

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.di.ServiceLocator
import app.lormera.repository.DetailsRepository
import app.viewmodel2.DetailsViewModel
import base.BaseFragment
import callbacks.BaseFragmentCallbacks
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import databinding.FragmentPageDetailBinding
import resource.Resource

/**
 * One of the shop's pages (arguments "pageId", "pageTitle"): its content from the pages endpoint,
 * in the page-detail view's web view, under a title bar with a back button.
 */
class PageDetailFragment : BaseFragment<DetailsViewModel, FragmentPageDetailBinding, DetailsRepository>(), BaseFragmentCallbacks {

    override fun getViewModelClass() = DetailsViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPageDetailBinding.inflate(inflater, container, false)

    override fun createRepository() = DetailsRepository(ServiceLocator.createApi(helper))

    override fun getApplicationInstance(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pageView = binding.pageDetailView
        pageView.titleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        // A missing title argument gives an empty heading until the page loads.
        pageView.setTitleHeading(arguments?.getString("pageTitle") ?: "")
        pageView.listener = this
        viewModel.pageDetail.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Success -> {
                    // The rendered title is passed through formatHtml before display. A page
                    // without a title keeps the argument title.
                    result.value.title?.rendered?.let { pageView.setTitleHeading(formatters.formatHtml(it)) }
                    // Missing content shows as an empty page. The link is passed on as it came.
                    pageView.showPage(result.value.content?.rendered ?: "", result.value.link)
                }
                is Resource.Error -> pageView.showMessage(
                    result.errorBody?.message ?: getString(if (result.isNetworkError) R.string.content_timeout else R.string.content_error)
                )
            }
        }
        loadPage()
    }

    fun loadPage() {
        // Stops when checkNetworkAndNavigate reports no network. The check receives this fragment.
        if (!checkNetworkAndNavigate(requireContext(), this)) return
        // Without the pages endpoint in the default data, nothing is requested and the view keeps
        // its first state.
        val url = ApiData.getDefaultData(requireContext()).api_version_info?.api_ams_wc_get_pages?.apiUrl ?: return
        // A missing pageId is sent as an empty string. The third argument is always empty here.
        viewModel.fetchPageDetails(url, arguments?.getString("pageId") ?: "", "")
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButton?) {
        leftButton?.let { setTitleBarLeftButton(it, this) }
    }
}
