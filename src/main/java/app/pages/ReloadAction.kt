/*
 * Refresh action used by PageListBody. When refresh is enabled, it sets the refreshing flag and
 * tells the view whether a Wi-Fi or cellular network is present. It then asks the listener to
 * retry whatever the result and clears the flag.
 */
package app.pages

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import androidx.compose.runtime.MutableState
import com.obvomex.baselibrary.custompages.AMSPageListComposeView

class ReloadAction(
    private val view: AMSPageListComposeView,
    private val refreshing: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val listView = view
        if (listView.isRefreshEnabled) {
            Log.d("Base Library", "refresh")
            val state = refreshing
            state.value = true
            // pageContext must be non-null here, otherwise this throws NullPointerException.
            val manager = listView.pageContext!!.getSystemService("connectivity") as ConnectivityManager
            val activeNetwork = manager.activeNetwork
            val capabilities = if (activeNetwork != null) manager.getNetworkCapabilities(activeNetwork) else null
            val isConnected = (capabilities != null) && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
            // Both branches fall through to onRetry, so the listener is asked to retry even when
            // offline; RefreshAction skips that call in the offline case.
            if (isConnected) listView.onNetworkAvailable() else listView.onNetworkUnavailable()
            listView.listener?.onRetry()
            state.value = false
        }
    }
}
