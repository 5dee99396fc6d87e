/*
 * Binds the web page layout's web-view title bar and its web view, finding both once when the
 * binding is built. The companion inflate inflates fragment_external_url and passes the result in.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.lormera.android.R
import com.obvomex.baselibrary.titlebar.AMSWebViewTitleBar
import com.obvomex.baselibrary.webview.AMSWebView

/** The web page screen's layout, fragment_external_url: a title bar over the web view. */
class FragmentExternalUrlBinding(private val rootView: View) : ViewBinding {
    @JvmField val titleBar: AMSWebViewTitleBar = rootView.findViewById(R.id.external_url_title_bar)
    @JvmField val webView: AMSWebView = rootView.findViewById(R.id.external_web_view)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The return type is inferred as FragmentExternalUrlBinding. With attach true and a
         * non-null parent, that parent becomes getRoot().
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentExternalUrlBinding(inflater.inflate(R.layout.fragment_external_url, parent, attach))
    }
}
