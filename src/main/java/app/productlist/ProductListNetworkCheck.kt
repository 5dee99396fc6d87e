/*
 * Runs a network check for the product list, but only when the view asks for one. When the active
 * network has Wi-Fi or cellular transport and a listener is set, it refreshes the paged items and
 * replaces the view's Compose content, first with an empty spacer and then with the loading state.
 * After the check, the listener's onRefresh is called whether or not a connection was found.
 */
package app.productlist

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.obvomex.baselibrary.custompost.AMSProductListComposeView

class ProductListNetworkCheck(
    private val view: AMSProductListComposeView,
    private val listState: LazyPagingItems<ProductItem>,
    private val loadingState: MutableState<Boolean>,
    private val connectedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (view.checkNetwork) {
            connectedState.value = true
            val connectivityManager =
                view.context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            // Any other transport counts as offline: a network with only Ethernet, or no active
            // network at all, gives false.
            val isConnected = network?.let { activeNetwork ->
                val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
            } ?: false

            if (isConnected && view.listener != null) {
                listState.refresh()
                view.composeView?.setContent { ProductListEmptyStates.spacerState() }
                // The loading flag is read here, before setContent, so the loading content shows
                // the value at this moment and does not follow later changes to loadingState.
                val loadingValue = loadingState.value
                view.composeView?.setContent {
                    ProductListLoadingState(loadingValue)
                }
            }
            view.listener?.onRefresh()
        }
    }
}
