package com.obvomex.baselibrary.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.view.Gravity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A web page in a pull-to-refresh frame: pulling down loads the page again. A loader shows while
 * a page loads.
 */
@SuppressLint("SetJavaScriptEnabled")
class AMSWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val swipeRefreshLayout = SwipeRefreshLayout(context)
    val webView = WebView(context)
    /**
     * Hidden until the first page starts loading.
     */
    val progressBar = ProgressBar(context).apply { visibility = View.GONE }

    /** The address shown, or null before [loadUrl]. */
    var url: String? = null
        private set

    init {
        swipeRefreshLayout.addView(webView)
        addView(swipeRefreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        webView.settings.javaScriptEnabled = true
        // DOM storage is on so that pages using localStorage work.
        webView.settings.domStorageEnabled = true
        // The loader follows each page load: it shows on start and hides on finish, so a page that
        // never finishes keeps it showing.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                progressBar.visibility = View.GONE
            }
        }
        swipeRefreshLayout.setOnRefreshListener {
            // The pull spinner stops at once; the centred loader shows the reload instead.
            swipeRefreshLayout.isRefreshing = false
            reload()
        }
    }

    fun loadUrl(url: String) {
        this.url = url
        webView.loadUrl(url)
    }

    /** Loads the page again: the address last given. */
    fun reload() {
        // Loads the stored address, not the current page, so links followed since then are left
        // behind. Before any loadUrl this does nothing.
        url?.let { webView.loadUrl(it) }
    }

    /** Back within the page's history; false when there is none. */
    fun goBack(): Boolean {
        // Returns false so the caller can handle back itself.
        if (!webView.canGoBack()) return false
        webView.goBack()
        return true
    }
}
