package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.lormera.android.R
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * The layout fragment_external_url.
 */
class FragmentExternalUrlBinding(private val rootView: View) : ViewBinding {
    @JvmField val titleBar: AMSTitleBar = rootView.findViewById(R.id.title_bar)
    @JvmField val webView: android.webkit.WebView = rootView.findViewById(R.id.web_view)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentExternalUrlBinding =
            FragmentExternalUrlBinding(inflater.inflate(R.layout.fragment_external_url, parent, attach))
    }
}
