/*
 * Refresh action for a page list view. When refresh is enabled, it marks the shared flag as
 * refreshing and checks for a Wi-Fi or cellular network. If connected, it reports the network as
 * available and asks the listener to retry; if not, it only reports the network as unavailable.
 * The flag is set back to false before the call returns.
 */
package app.pages

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import androidx.compose.runtime.MutableState
import com.obvomex.baselibrary.custompages.AMSPageListComposeView

class RefreshAction(
    private val view: AMSPageListComposeView,
    private val refreshing: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val listView = view
        // When refresh is disabled, nothing runs and the flag is left untouched.
        if (listView.isRefreshEnabled) {
            Log.d("Base Library", "refresh")
            val state = refreshing
            // true and false are both set within this one call, so a reader after it returns sees
            // false.
            state.value = true
            val manager = listView.pageContext!!.getSystemService("connectivity") as ConnectivityManager
            val activeNetwork = manager.activeNetwork
            val capabilities = if (activeNetwork != null) manager.getNetworkCapabilities(activeNetwork) else null
            val isConnected = (capabilities != null) && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
            // Unlike ReloadAction, this calls onRetry only when a network is present.
            if (isConnected) {
                listView.onNetworkAvailable()
                listView.listener?.onRetry()
            } else {
                listView.onNetworkUnavailable()
            }
            state.value = false
        }
    }
}
