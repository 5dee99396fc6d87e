// Stand-in for the app's ad banners on the page lists (the ad network is not part of this build):
// it shows no ad and leaves the two banner places empty.
package ads

import android.app.Activity
import android.widget.LinearLayout
import app.lormera.android.network.models.defaultData.DefaultData

class AdLoader(private val activity: Activity) {
    /** The banners of [screen] into [top] and [bottom]: here none. */
    fun loadAdsOnScreen(activity: Activity, defaultData: DefaultData, screen: String, top: LinearLayout, bottom: LinearLayout) {
        top.removeAllViews()
        bottom.removeAllViews()
    }

    fun loadAds(activity: Activity, defaultData: DefaultData, screen: String, top: LinearLayout, bottom: LinearLayout) =
        loadAdsOnScreen(activity, defaultData, screen, top, bottom)
}
