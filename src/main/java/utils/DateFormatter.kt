package utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * The app's helpers for dates, prices, the network state and the screen on show.
 */
object DateFormatter {
    /** The class name of the resumed screen, or empty. */
    @JvmStatic
    var currentScreen: String = ""

    var appName: String = ""
    var startKeys: Pair<String, String> = Pair("", "")

    /** Keeps the app's name and start keys for the screens that read them. */
    @JvmStatic
    fun initialize(context: Context, firstTime: String, addData: String, appName: String) {
        this.appName = appName
        startKeys = Pair(firstTime, addData)
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** Opens a web page in the browser. */
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url))
        if (context !is android.app.Activity) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
