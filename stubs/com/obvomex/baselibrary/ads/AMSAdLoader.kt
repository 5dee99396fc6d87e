// Stand-in for the maker's ad loader (the ad network is not part of this build): it shows no ad,
// leaves the banner places empty and reports the load as done.
package com.obvomex.baselibrary.ads

import android.app.Activity
import android.widget.LinearLayout

object AMSAdLoader {
    /** The page lists' banner of [adUnitId] at [adPosition] (numeric text): here none. */
    @JvmStatic
    fun showPageListAd(
        activity: Activity, adUnitId: String, adPosition: String, top: LinearLayout, bottom: LinearLayout,
        onComplete: () -> Unit
    ) {
        top.removeAllViews()
        bottom.removeAllViews()
        onComplete()
    }
}
