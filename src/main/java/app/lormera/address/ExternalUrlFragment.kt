package app.lormera.address

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import app.viewmodel2.SimpleViewModel
import base.BaseFragment
import base.BaseRepository
import callbacks.BaseFragmentCallbacks
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import databinding.FragmentExternalUrlBinding

/**
 * A web page inside the app: the argument "url", with a back button.
 */
class ExternalUrlFragment : BaseFragment<SimpleViewModel, FragmentExternalUrlBinding, BaseRepository>(),
    BaseFragmentCallbacks {
    override fun getViewModelClass() = SimpleViewModel::class.java
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentExternalUrlBinding.inflate(inflater, container, false)
    override fun createRepository(): BaseRepository = object : BaseRepository() {}
    override fun getApplicationInstance(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        binding.titleBar.setTitleBarListener(this)
        binding.webView.webViewClient = WebViewClient()
        binding.webView.settings.javaScriptEnabled = true
        arguments?.getString("url")?.let { binding.webView.loadUrl(it) }
    }

    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton?) {
        setTitleBarLeftButton(buttonType ?: return, this)
    }
}
