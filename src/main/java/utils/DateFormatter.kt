package utils

import android.content.Context
import android.net.ConnectivityManager
import app.lormera.android.network.models.settings.SettingsData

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
     * The product lists' default order from the store's settings (woocommerce_default_catalog_orderby):
     * (orderby, order), such as ("price", "asc") for "price" and ("price", "desc") for "price-desc";
     * newest first when the setting is missing or unknown.
     */
    @JvmStatic
    fun getSortSettings(settings: SettingsData?): Pair<String, String> =
        when (settings?.firstOrNull { it.id == "woocommerce_default_catalog_orderby" }?.value?.toString()) {
            "price" -> Pair("price", "asc")
            "price-desc" -> Pair("price", "desc")
            "popularity" -> Pair("popularity", "desc")
            "rating" -> Pair("rating", "desc")
            "menu_order" -> Pair("menu_order", "asc")
            "title" -> Pair("title", "asc")
            else -> Pair("date", "desc")
        }
}
