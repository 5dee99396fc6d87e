package com.obvomex.baselibrary.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A web view for an address or for HTML given whole, in a pull-to-refresh frame: pulling down
 * stops the spinner, shows the page again and loads its address again ([url]).
 */
@SuppressLint("SetJavaScriptEnabled")
class AMSSimpleWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), SwipeRefreshLayout.OnRefreshListener {

    /** The pull-to-refresh frame. */
    @JvmField
    val swipeRefreshLayout: SwipeRefreshLayout = SwipeRefreshLayout(context)

    /** The web view. */
    @JvmField
    val webView: WebView = WebView(context)

    /** The view that shows the page (hidden while another view stands in for it). */
    @JvmField
    val pageView: View = swipeRefreshLayout

    /** The address shown. */
    @JvmField
    var url: String = ""

    init {
        // The web view has to sit inside the refresh frame for a pull to reach it.
        swipeRefreshLayout.addView(webView)
        addView(swipeRefreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        webView.settings.javaScriptEnabled = true
        // With a WebViewClient set, links open inside this view rather than in another app.
        webView.webViewClient = WebViewClient()
        swipeRefreshLayout.setOnRefreshListener(this)
    }

    fun loadUrl(url: String) {
        this.url = url
        // Shown again in case it had been hidden.
        pageView.visibility = View.VISIBLE
        webView.loadUrl(url)
    }

    /** Shows [html]; a refresh then loads [baseUrl], the address it came from. */
    fun loadHtml(html: String, baseUrl: String?) {
        // A null baseUrl leaves url empty, so a later refresh loads nothing.
        url = baseUrl ?: ""
        pageView.visibility = View.VISIBLE
        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null)
    }

    override fun onRefresh() {
        // The spinner stops at once, since nothing here waits for the page to finish.
        swipeRefreshLayout.isRefreshing = false
        pageView.visibility = View.VISIBLE
        // With an empty url, the page already shown stays as it is.
        if (url.isNotEmpty()) webView.loadUrl(url)
    }

    companion object {
        @JvmField
        val initMarker = 0
    }
}
