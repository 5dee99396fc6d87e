/*
 * Wraps three content layouts (the post list, the page detail and the post detail) in ViewBindings
 * that look up their child views once, when constructed from an already inflated root. Each
 * companion inflate call inflates the matching layout resource and hands the result straight to
 * the constructor, so every field is ready as soon as inflate returns. If an id is absent from the
 * layout, findViewById returns null, and the non-null property type turns that into an exception
 * while the binding is being built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import app.lormera.android.R
import com.obvomex.baselibrary.custompages.AMSCustomPageView
import com.obvomex.baselibrary.custompages.AMSPageDetailView
import com.obvomex.baselibrary.custompost.AMSPostListComposeView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.webview.AMSSimpleWebView

/** The posts lists' layout, fragment_post_list: a title bar over the post-list view. */
class FragmentPostListBinding(private val rootView: View) : ViewBinding {
    /**
     * Looked up from rootView. When inflate ran with attach true and a non-null parent, rootView
     * is that parent, so the search covers the parent's whole tree.
     */
    @JvmField val titleBar: AMSTitleBar = rootView.findViewById(R.id.post_list_title_bar)
    @JvmField val postListView: AMSPostListComposeView = rootView.findViewById(R.id.post_list_view)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Static for Java callers. The parent supplies layout params to the inflated root even
         * when attach is false.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentPostListBinding(inflater.inflate(R.layout.fragment_post_list, parent, attach))
    }
}

/** The page detail's layout, fragment_page_detail: the page-detail view. */
class FragmentPageDetailBinding(private val rootView: View) : ViewBinding {
    @JvmField val pageDetailView: AMSPageDetailView = rootView.findViewById(R.id.page_detail_view)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentPageDetailBinding(inflater.inflate(R.layout.fragment_page_detail, parent, attach))
    }
}

/** The post detail's layout, fragment_post_detail: the custom page, the custom API's web view, a progress bar. */
class FragmentPostDetailBinding(private val rootView: View) : ViewBinding {
    @JvmField val customPageView: AMSCustomPageView = rootView.findViewById(R.id.custom_page_view)
    @JvmField val customApiWebView: AMSSimpleWebView = rootView.findViewById(R.id.custom_api_web_view)
    @JvmField val progressBar: ProgressBar = rootView.findViewById(R.id.post_detail_progress_bar)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentPostDetailBinding(inflater.inflate(R.layout.fragment_post_detail, parent, attach))
    }
}
