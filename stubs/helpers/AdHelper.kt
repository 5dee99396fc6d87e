package helpers

import android.app.Activity
import android.widget.LinearLayout
import app.lormera.android.network.models.defaultData.DefaultData

/**
 * Stand-in for the app's ad banners (the ad network is not part of this build): it shows no ad
 * and leaves the two banner places empty.
 */
class AdHelper(private val activity: Activity) {
    fun loadBanner(activity: Activity, defaultData: DefaultData, screen: String, top: LinearLayout, bottom: LinearLayout) {
        top.removeAllViews()
        bottom.removeAllViews()
    }
}
