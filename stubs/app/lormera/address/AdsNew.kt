// Stand-in: the app's per-page ad banner (the ad network is not part of this build); it shows no ad.
package app.lormera.address

import android.app.Activity
import android.view.ViewGroup

/** Loads the ad unit into the place that [position] names and then calls [onLoaded]; here the places stay empty. */
fun Activity.initAdsNew(top: ViewGroup, bottom: ViewGroup, adUnitId: String?, position: String, onLoaded: () -> Unit) {
    top.removeAllViews()
    bottom.removeAllViews()
}
