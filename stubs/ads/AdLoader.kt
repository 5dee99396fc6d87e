/*
 * Stand-in for the ad service's banner loader (new ad settings): shows no ad, says so (ads.NoAds).
 */
package ads

import android.app.Activity
import android.widget.LinearLayout
import app.lormera.android.network.models.defaultData.DefaultData

class AdLoader(private val activity: Activity) {
    fun loadAdsOnScreen(activity: Activity, defaultData: DefaultData?, screen: String, top: LinearLayout?, bottom: LinearLayout?) =
        NoAds.show("screen $screen", top, bottom)

    fun loadAds(activity: Activity, defaultData: DefaultData?, screen: String, top: LinearLayout?, bottom: LinearLayout?) =
        NoAds.show("screen $screen", top, bottom)
}
