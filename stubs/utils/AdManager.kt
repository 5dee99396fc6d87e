// Stand-in: the app's ad loader (the ad network is not part of this build); it shows no ad.
package utils

import android.app.Activity
import android.view.ViewGroup
import app.lormera.android.network.models.defaultData.DefaultData

class AdManager(private val activity: Activity) {
    /** Loads the screen's banners into the two ad places; here both stay empty. */
    fun loadAds(activity: Activity, defaultData: DefaultData?, screen: String, top: ViewGroup, bottom: ViewGroup) {
        top.removeAllViews()
        bottom.removeAllViews()
    }
}
