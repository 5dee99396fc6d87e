/*
 * Stacks a title bar, a progress bar, a message line and a web view that takes the remaining
 * height. The progress bar shows from the start. showPage and showMessage each hide it, then show
 * either the web view or the message.
 */
package com.obvomex.baselibrary.custompages

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.pages.FullscreenChromeClient
import callbacks.BaseFragmentCallbacks
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import kotlin.jvm.internal.Ref

/**
 * A page's detail: a title bar over the page's content in a web view, whose videos can go full
 * screen. The title bar's left button goes to [listener].
 */
@SuppressLint("SetJavaScriptEnabled")
class AMSPageDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val titleBar: AMSTitleBar = AMSTitleBar(context)
    val pageContext: Context = context
    val webView = WebView(context)
    val progressBar = ProgressBar(context)
    val messageView = TextView(context).apply { visibility = GONE }
    var listener: BaseFragmentCallbacks? = null

    init {
        orientation = VERTICAL
        addView(titleBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(messageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // Height 0 with weight 1 lets the web view fill what the bars above leave.
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        webView.settings.javaScriptEnabled = true
        // Setting a plain WebViewClient keeps link navigation inside this web view.
        webView.webViewClient = WebViewClient()
        // The chrome client is given the web view, this layout and an empty reference for the
        // full-screen view.
        webView.webChromeClient = FullscreenChromeClient(webView, this, Ref.ObjectRef<View?>())
        // Only the left button is relayed, null included; with no listener set, the click is lost.
        titleBar.setTitleBarListener(object : BaseFragmentCallbacks {
            override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButton?) {
                listener?.onLeftButtonClick(leftButton)
            }
        })
    }

    fun setTitleHeading(title: String) = titleBar.setTitleBarHeading(title)

    /** Shows the page's [html] (links relative to [baseUrl]). */
    fun showPage(html: String, baseUrl: String?) {
        progressBar.visibility = GONE
        messageView.visibility = GONE
        webView.visibility = VISIBLE
        // Relative links resolve against baseUrl; with null, WebView uses about:blank.
        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null)
    }

    /** Shows [message] in place of the page. */
    fun showMessage(message: String) {
        // The web view is hidden but keeps whatever it loaded.
        progressBar.visibility = GONE
        webView.visibility = GONE
        messageView.text = message
        messageView.visibility = VISIBLE
    }
}
