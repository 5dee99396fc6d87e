package app.lormera.address

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.lormera.di.ServiceLocator
import app.lormera.repository.WebRepository
import app.viewmodel2.WebViewModel
import base.BaseFragment
import databinding.FragmentExternalUrlBinding
import titlebarlisteners.WebViewTitleBarListener

/**
 * A web page in the app: the address in the "url" argument, under a title bar with a back button
 * (heading from "title", "pageTitle" or "postTitle"). Pulling the page down loads it again. Back
 * goes back within the page's history, then closes the screen.
 */
class ExternalUrlFragment : BaseFragment<WebViewModel, FragmentExternalUrlBinding, WebRepository>(), WebViewTitleBarListener {

    override fun getViewModelClass() = WebViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentExternalUrlBinding.inflate(inflater, container, false)

    override fun createRepository() = WebRepository(ServiceLocator.createApi(helper))

    override fun getApplicationInstance(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments act as an empty bundle: the heading is empty and no page is loaded.
        val args = arguments ?: Bundle()
        // The heading comes from the first key present in this order: title, pageTitle, postTitle.
        // With none of them it is empty.
        binding.titleBar.setTitleBarHeading(
            args.getString("title") ?: args.getString("pageTitle") ?: args.getString("postTitle") ?: ""
        )
        binding.titleBar.listener = this
        // A missing or empty url loads nothing. Otherwise the page loads only when
        // checkNetworkAndNavigate returns true.
        args.getString("url")?.takeIf { it.isNotEmpty() }?.let {
            if (checkNetworkAndNavigate(requireContext(), this)) binding.webView.loadUrl(it)
        }
    }

    override fun onBackClicked() {
        // goBack returns false when the page has no history left; only then does the screen close.
        if (!binding.webView.goBack()) navigateBack()
    }
}
