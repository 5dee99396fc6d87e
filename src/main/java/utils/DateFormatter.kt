package utils

import android.content.Context
import android.net.ConnectivityManager
import app.lormera.android.network.models.settings.SettingsData
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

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
     * The store's default product order (setting woocommerce_default_catalog_orderby) as the list
     * calls take it: first orderby, second order. "price-desc" is price from high to low; date,
     * popularity and rating run from the highest; an unknown or missing setting is the newest first.
     */
    @JvmStatic
    fun getSortOrder(settings: SettingsData?): Pair<String, String> {
        val orderBy = settings?.firstOrNull { it.id == "woocommerce_default_catalog_orderby" }?.value?.toString()
        return when (orderBy) {
            "menu_order" -> Pair("menu_order", "asc")
            "price" -> Pair("price", "asc")
            "price-desc" -> Pair("price", "desc")
            "popularity", "rating", "date" -> Pair(orderBy, "desc")
            else -> Pair("date", "desc")
        }
    }

    /** A server date (such as 2026-11-30T08:00:00) in the given pattern; empty when it is missing or not a date. */
    @JvmStatic
    fun format(date: String?, pattern: String): String {
        if (date.isNullOrEmpty()) return ""
        val parsed = try {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(date)
        } catch (e: ParseException) {
            return ""
        }
        return SimpleDateFormat(pattern, Locale.getDefault()).format(parsed!!)
    }

    @JvmStatic
    fun formatDate(date: String?, pattern: String): String = format(date, pattern)
}
