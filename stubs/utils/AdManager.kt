/*
 * Stand-in for the ad service's banner loader as the category screen names it (new ad settings):
 * shows no ad, says so (ads.NoAds).
 */
package utils

import android.app.Activity
import android.widget.LinearLayout
import ads.NoAds
import app.lormera.android.network.models.defaultData.DefaultData

class AdManager(private val activity: Activity) {
    fun loadAds(activity: Activity, defaultData: DefaultData?, screen: String, top: LinearLayout?, bottom: LinearLayout?) =
        NoAds.show("screen $screen", top, bottom)
}
