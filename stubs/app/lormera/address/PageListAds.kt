// Stand-in for the page lists' old-style banner (the ad network is not part of this build): hands
// on to the maker's ad loader stand-in, which shows no ad.
package app.lormera.address

import android.app.Activity
import android.widget.LinearLayout
import com.obvomex.baselibrary.ads.AMSAdLoader

fun loadPageListBanner(
    activity: Activity, adUnitId: String, adPosition: String, top: LinearLayout, bottom: LinearLayout,
    onComplete: () -> Unit
) = AMSAdLoader.showPageListAd(activity, adUnitId, adPosition, top, bottom, onComplete)
