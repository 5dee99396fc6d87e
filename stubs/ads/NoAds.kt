/*
 * The ad service's stand-in (there is no ad network here): every ad call of the app (ads.AdLoader,
 * utils.AdManager, helpers.AdHelper, app.lormera.util.AdHelper, AMSAdLoader, loadPageListBanner,
 * Activity.initAdsNew) shows no ad, logs that it showed none, and hides the screen's ad containers.
 */
package ads

import android.util.Log
import android.view.View

object NoAds {
    const val TAG = "Ads"

    /** The ad containers of the screen, hidden; the log says which ad was asked for. */
    @JvmStatic
    fun show(what: String, vararg containers: View?) {
        Log.i(TAG, "Ad stand-in: no ad service here, so no ad for $what")
        containers.forEach { it?.visibility = View.GONE }
    }
}
