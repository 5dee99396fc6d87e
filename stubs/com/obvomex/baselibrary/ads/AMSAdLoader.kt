/*
 * Stand-in for the maker's ad loader (old per-screen ad settings: one ad unit at a position): shows
 * no ad, says so (ads.NoAds). The completion callback runs once an ad has shown, so it never runs.
 */
package com.obvomex.baselibrary.ads

import android.app.Activity
import android.widget.LinearLayout
import ads.NoAds

object AMSAdLoader {
    @JvmStatic
    fun showPageListAd(activity: Activity, adUnitId: String?, adPosition: String?, top: LinearLayout?, bottom: LinearLayout?, onShown: () -> Unit) =
        NoAds.show("ad unit $adUnitId at $adPosition", top, bottom)
}
