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
 * stops the spinner, shows the page again and loads its address again ([n]).
 */
@SuppressLint("SetJavaScriptEnabled")
class AMSSimpleWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), SwipeRefreshLayout.OnRefreshListener {

    /** The pull-to-refresh frame. */
    @JvmField
    val m: SwipeRefreshLayout = SwipeRefreshLayout(context)

    /** The web view. */
    @JvmField
    val k: WebView = WebView(context)

    /** The view that shows the page (hidden while another view stands in for it). */
    @JvmField
    val l: View = m

    /** The address shown. */
    @JvmField
    var n: String = ""

    init {
        m.addView(k)
        addView(m, LayoutParams(-1, -1))
        k.settings.javaScriptEnabled = true
        k.webViewClient = WebViewClient()
        m.setOnRefreshListener(this)
    }

    fun loadUrl(url: String) {
        n = url
        l.visibility = View.VISIBLE
        k.loadUrl(url)
    }

    /** Shows [html]; a refresh then loads [baseUrl], the address it came from. */
    fun loadHtml(html: String, baseUrl: String?) {
        n = baseUrl ?: ""
        l.visibility = View.VISIBLE
        k.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null)
    }

    override fun onRefresh() {
        m.isRefreshing = false
        l.visibility = View.VISIBLE
        if (n.isNotEmpty()) k.loadUrl(n)
    }

    companion object {
        @JvmField
        val q = 0
    }
}
