/*
 * Stand-ins for the old per-screen ad calls of the list screens (one ad unit at a position): they
 * show no ad, say so (ads.NoAds), and never run the callback that follows a shown ad.
 */
package app.lormera.address

import android.app.Activity
import android.widget.LinearLayout
import ads.NoAds

fun loadPageListBanner(activity: Activity, adUnitId: String?, adPosition: String?, top: LinearLayout?, bottom: LinearLayout?, onShown: () -> Unit) =
    NoAds.show("ad unit $adUnitId at $adPosition", top, bottom)

fun Activity.initAdsNew(top: LinearLayout?, bottom: LinearLayout?, adUnitId: String?, adPosition: String?, onShown: () -> Unit) =
    NoAds.show("ad unit $adUnitId at $adPosition", top, bottom)
