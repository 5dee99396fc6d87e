package myapps

import android.content.Intent
import app.lormera.android.network.ClientConfig
import apps.AppItem
import com.obvomex.baselibrary.myapp.AMSMyAppsView

/**
 * A tapped app becomes the app on show: its client id and secret are the credentials every later
 * request sends (AmsClientID / AmsClientSecret), and the app starts again from its launcher
 * screen to load that app's data.
 */
class MyAppsClickHandler(private val view: AMSMyAppsView) : (AppItem) -> Unit {
    override fun invoke(item: AppItem) {
        // A missing id or secret becomes empty rather than keeping the previous app's credentials.
        ClientConfig.clientId = item.clientId ?: ""
        ClientConfig.clientSecret = item.clientSecret ?: ""
        val context = view.context
        // Without a launch intent nothing restarts, though the credentials are already switched.
        val restart = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        // CLEAR_TASK drops the previous app's screens, so none stays on show with its data.
        restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(restart)
    }
}
