/*
 * Shows a title bar over a WebView that loads the shop's chat page, with JavaScript turned on. The
 * title comes from the "chat_title" argument, or chat_with_us when it is missing. The screen makes
 * no API calls of its own, so its repository is an empty BaseRepository.
 */
package app.lormera.address

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import app.lormera.android.network.ClientConfig
import app.lormera.android.R
import app.viewmodel2.SimpleViewModel
import base.BaseFragment
import base.BaseRepository
import callbacks.BaseFragmentCallbacks
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import databinding.FragmentChatBinding

/**
 * The chat with the shop: its title (argument "chat_title") over the shop's chat page.
 */
class ChatDialogFragment : BaseFragment<SimpleViewModel, FragmentChatBinding, BaseRepository>(), BaseFragmentCallbacks {
    override fun getViewModelClass() = SimpleViewModel::class.java
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentChatBinding.inflate(inflater, container, false)
    /**
     * This is an anonymous subclass with nothing added, needed only to satisfy BaseFragment's type
     * parameter.
     */
    override fun createRepository(): BaseRepository = object : BaseRepository() {}
    override fun getApplicationInstance(): Application = requireActivity().application

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBar.setTitleBarHeading(arguments?.getString("chat_title") ?: getString(R.string.chat_with_us))
        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        binding.titleBar.setTitleBarListener(this)
        binding.webView.settings.javaScriptEnabled = true
        // With a WebViewClient set, links the page opens load inside this view instead of being
        // handed to another app.
        binding.webView.webViewClient = WebViewClient()
        // No separator is added before "chat", so the ending of webBaseUrl decides the final path.
        binding.webView.loadUrl(ClientConfig.webBaseUrl + "chat")
    }

    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton?) {
        buttonType?.let { setTitleBarLeftButton(it, this) }
    }
}
