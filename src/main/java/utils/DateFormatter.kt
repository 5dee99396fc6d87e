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

    /**
     * A server date ("2026-11-30T08:00:00") in [pattern] (English month names); empty for a
     * missing date, the text itself when it is no such date.
     */
    @JvmStatic
    fun formatDate(date: String?, pattern: String): String {
        if (date.isNullOrEmpty()) return ""
        return try {
            val parsed = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.ENGLISH).parse(date)
            java.text.SimpleDateFormat(pattern, java.util.Locale.ENGLISH).format(parsed!!)
        } catch (e: java.text.ParseException) {
            date
        }
    }
}
