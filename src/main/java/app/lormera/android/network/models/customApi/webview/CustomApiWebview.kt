package app.lormera.android.network.models.customApi.webview

import androidx.annotation.Keep

/**
 * Custom API data for a web view.
 */
@Keep
data class CustomApiWebview(val url: String? = null, val html: String? = null)
