/*
 * Binds the chat layout's title bar and its platform WebView, finding both once in the
 * constructor. Inflate inflates fragment_chat.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.viewbinding.ViewBinding
import app.lormera.android.R
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * The chat screen's layout, fragment_chat: the title bar and the chat page.
 */
class FragmentChatBinding(private val rootView: View) : ViewBinding {
    val titleBar: AMSTitleBar = rootView.findViewById(R.id.title_bar)
    /**
     * A plain android.webkit.WebView, so JavaScript stays off until its settings turn it on.
     */
    val webView: WebView = rootView.findViewById(R.id.web_view)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentChatBinding(inflater.inflate(R.layout.fragment_chat, parent, attach))
    }
}
