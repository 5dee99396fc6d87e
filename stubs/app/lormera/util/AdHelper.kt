// Stand-in for the app's ad banners (the ad network is not part of this build): it shows no ad and
// leaves the two banner places empty.
package app.lormera.util

import android.app.Activity
import android.widget.LinearLayout
import app.lormera.android.network.models.defaultData.DefaultData

class AdHelper(private val activity: Activity) {
    fun loadBannerAds(activity: Activity, defaultData: DefaultData, screen: String, top: LinearLayout, bottom: LinearLayout) {
        top.removeAllViews()
        bottom.removeAllViews()
    }
}
