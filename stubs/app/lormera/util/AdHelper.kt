/*
 * Stand-in for the ad service's banner loader as the blog-category list names it (new ad settings):
 * shows no ad, says so (ads.NoAds).
 */
package app.lormera.util

import android.app.Activity
import android.widget.LinearLayout
import ads.NoAds
import app.lormera.android.network.models.defaultData.DefaultData

class AdHelper(private val activity: Activity) {
    fun loadBannerAds(activity: Activity, defaultData: DefaultData?, screen: String, top: LinearLayout?, bottom: LinearLayout?) =
        NoAds.show("screen $screen", top, bottom)
}
