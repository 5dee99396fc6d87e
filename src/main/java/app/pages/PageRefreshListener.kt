/*
 * One listener class serves three unrelated callbacks, and each casts the owner to the type it
 * expects. The callbacks are swipe-to-refresh on a custom page view, a deferred Crashlytics native
 * component becoming available, and a map my-location click. onRefresh stops the spinner, then
 * checks for a Wi-Fi or cellular network. If one is present, it hides the timeout image and asks
 * the listener to refresh; if not, it shows that image and hides the page's content views. An
 * owner of the wrong type throws ClassCastException in whichever callback runs.
 */
package app.pages

import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.ImageResources
import com.obvomex.baselibrary.custompages.AMSCustomPageView
import com.google.android.gms.maps.GoogleMap
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.maps.android.compose.MapPropertiesNode
import crashlytics.CrashlyticsNativeComponent
import crashlytics.CrashlyticsNativeComponentDeferredProxy

/**
 * Shared listener: the type of [owner] decides which callback applies.
 */
class PageRefreshListener(
    private val owner: Any
) :
    SwipeRefreshLayout.OnRefreshListener,
    Deferred.DeferredHandler<Any>,
    GoogleMap.OnMyLocationClickListener {


    /**
     * Owner must be a CrashlyticsNativeComponentDeferredProxy here; any other owner type throws ClassCastException.
     */
    override fun handle(provider: Provider<Any>) {
        val proxy = owner as CrashlyticsNativeComponentDeferredProxy
        // The debug line is written only when the tag's log level allows DEBUG.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null as Throwable?)
        }
        // The provided value must be a CrashlyticsNativeComponent. Storing it in the proxy's
        // availableNativeComponent makes it available through the proxy.
        val component = provider.get() as CrashlyticsNativeComponent
        proxy.availableNativeComponent.set(component)

    }

    /**
     * Owner must be a MapPropertiesNode; its stored value is cast to a Location callback and invoked.
     */
    override fun onMyLocationClick(location: Location) {
        val target = owner as MapPropertiesNode
        (target.clickListeners.onMyLocationClickState.value as (Location) -> Unit).invoke(location)
    }

    override fun onRefresh() {
        val pageView = owner as AMSCustomPageView

        // The spinner is cleared before the network check, so it stops whichever branch runs;
        // swipeRefreshLayout must be non-null here.
        pageView.swipeRefreshLayout!!.isRefreshing = false

        // pageContext must be non-null. A network with only another transport, such as Ethernet,
        // counts as offline here.
        val manager = pageView.pageContext!!.getSystemService("connectivity") as ConnectivityManager
        val activeNetwork = manager.activeNetwork
        // With no active network, capabilities stays null, which makes isConnected false.
        val capabilities = if (activeNetwork != null) manager.getNetworkCapabilities(activeNetwork) else null
        val isConnected =
            (capabilities != null) && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_CELLULAR
            ))
        if (isConnected) {
            pageView.imgTimeout.visibility = View.GONE
            pageView.listener?.refreshPage()
        } else {
            // Offline, the timeout image takes the place of the main root, the optional content
            // view and the scroll page. The connected branch above only hides the image and does
            // not show these views again.
            pageView.imgTimeout.setImageResource(ImageResources.timeoutImage())
            pageView.imgTimeout.visibility = View.VISIBLE
            pageView.mainPageRoot.visibility = View.GONE
            pageView.pageContentView?.visibility = View.GONE
            pageView.scrollPage.visibility = View.GONE
        }

    }

}
