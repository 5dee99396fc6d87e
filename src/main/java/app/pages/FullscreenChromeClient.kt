/*
 * Shows a WebView's custom view, such as fullscreen video, over the whole activity. On show it
 * hides the WebView and title bar, adds the custom view to the activity's decor view and stores it
 * in the shared holder. On hide it hides that view and restores the WebView, title bar and system
 * UI. The holder lets a later show remove the previous custom view before adding the new one.
 */
package app.pages

import android.app.Activity
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import com.obvomex.baselibrary.custompages.AMSPageDetailView
import kotlin.jvm.internal.Ref

class FullscreenChromeClient(
    private val webView: WebView,
    private val detailView: AMSPageDetailView,
    private val customViewHolder: Ref.ObjectRef<View?>
) : WebChromeClient() {

    override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        super.onShowCustomView(view, callback)
        webView.visibility = View.GONE

        val page = detailView
        page.titleBar.visibility = View.GONE
        // pageContext must be an Activity, otherwise this cast throws ClassCastException.
        val activity = page.pageContext as Activity

        val holder = customViewHolder

        // A view left from an earlier show is still attached, because onHideCustomView only hides
        // it; removing it here keeps two custom views from stacking in the decor view.
        if (holder.element != null) {
            ((page.pageContext as Activity).window.decorView as FrameLayout).removeView(holder.element)
        }
        (page.pageContext as Activity).requestedOrientation = 0
        holder.element = view
        (activity.window.decorView as FrameLayout).addView(holder.element, FrameLayout.LayoutParams(-1, -1))
        holder.element!!.visibility = View.VISIBLE
        activity.window.decorView.systemUiVisibility = 3846
    }

    override fun onHideCustomView() {
        super.onHideCustomView()
        val page = detailView
        (page.pageContext as Activity).requestedOrientation = 1
        val holder = customViewHolder
        // The view stays attached to the decor view and is removed on the next onShowCustomView.
        holder.element?.visibility = View.GONE
        page.titleBar.visibility = View.VISIBLE
        webView.visibility = View.VISIBLE
        (page.pageContext as Activity).window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }
}
