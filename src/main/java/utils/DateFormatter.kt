package utils

import android.content.Context
import android.net.ConnectivityManager
import android.text.Html
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.asyncDashboard.Value
import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.android.network.models.settings.SettingsData
import helpers.ProductHelper

/**
 * The app's helpers for dates, prices, the network state and the screen on show.
 */
object DateFormatter {
    /** The class name of the resumed screen, or empty. */
    @JvmStatic
    var currentScreen: String = ""

    /**
     * Empty until initialize sets it.
     */
    var appName: String = ""
    /**
     * (firstTime, addData) as passed to initialize, in that order; both empty until then.
     */
    var startKeys: Pair<String, String> = Pair("", "")

    /** Keeps the app's name and start keys for the screens that read them. */
    @JvmStatic
    fun initialize(context: Context, firstTime: String, addData: String, appName: String) {
        // The context is not kept; only the texts are stored.
        this.appName = appName
        startKeys = Pair(firstTime, addData)
    }

    /**
     * True only when a network is active and connected; no active network gives false.
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** The object itself, for Java callers that read it as a field. */
    @JvmField
    val instance: DateFormatter = this

    /** The text of the points redeemed in the cart; empty when none are. */
    @JvmField
    var rewardsText: String = ""

    /** The number in a price text as the store writes prices, e.g. "$1,234.50" gives 1234.5. */
    @JvmStatic
    fun parseAmount(text: String, settings: SettingsData, currency: String): Double =
        ProductHelper.parsePrice(text, settings, currency)

    /**
     * A server date ("2026-11-30T08:00:00") in [pattern] (English month names); empty for a
     * missing date, the text itself when it is no such date.
     */
    @JvmStatic
    fun formatDate(date: String?, pattern: String): String {
        // Null and empty both give an empty text rather than the text itself.
        if (date.isNullOrEmpty()) return ""
        return try {
            // ENGLISH keeps month names the same whatever the device's language; the input must
            // start with this exact pattern.
            val parsed = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.ENGLISH).parse(date)
            // parse(String) throws on failure instead of returning null, so the assertion holds.
            java.text.SimpleDateFormat(pattern, java.util.Locale.ENGLISH).format(parsed!!)
        } catch (e: java.text.ParseException) {
            // A text that is no such date is shown as it came, not hidden.
            date
        }
    }

    /** The regular price and the price to pay, under the names the screens use (ProductHelper.getPrices). */
    @JvmStatic
    fun splitPrice(value: Value, defaultData: DefaultData) = ProductHelper.getPrices(value, defaultData)

    /**
     * Same result as splitPrice; the name is kept for the screens that call it.
     */
    @JvmStatic
    fun formatPrices(value: Value, defaultData: DefaultData) = ProductHelper.getPrices(value, defaultData)

    /**
     * Same result as splitPrice, under another screen's name.
     */
    @JvmStatic
    fun getPriceRange(value: Value, defaultData: DefaultData) = ProductHelper.getPrices(value, defaultData)

    /**
     * Same as parseAmount, under the name other screens use.
     */
    @JvmStatic
    fun parsePrice(price: String, settings: SettingsData, currencySymbol: String) =
        ProductHelper.parsePrice(price, settings, currencySymbol)

    @JvmStatic
    fun formatPrice(price: String, settings: SettingsData, currencySymbol: String) =
        ProductHelper.formatPrice(price, settings, currencySymbol)

    /** A price with the stored store settings and currency symbol. */
    @JvmStatic
    fun formatPrice(context: Context, price: String): String {
        // Missing stored settings fall back to a default SettingsData.
        val settings = ApiData.getSettingsData(context) ?: SettingsData()
        // The stored symbol is HTML, so it is decoded to plain characters before formatting; a
        // missing one becomes empty.
        val symbol = Html.fromHtml(ApiData.getDefaultData(context).currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
        return ProductHelper.formatPrice(price, settings, symbol)
    }

    /** The stock text and whether the product can be bought (ProductHelper.getStockStatus). */
    @JvmStatic
    fun stockText(context: Context, value: Value, stockFormat: String) = ProductHelper.getStockStatus(context, value, stockFormat)

    /** Opens a web page in the browser. */
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url))
        // A non-activity context can start an activity only with NEW_TASK.
        if (context !is android.app.Activity) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
    /** The product lists' default order, as the featured list's opener names it: getSortSettings. */
    @JvmStatic
    fun getSortOrder(settings: SettingsData?): Pair<String, String> = getSortSettings(settings)

    /** A server date in the given pattern, as the post rows name it: formatDate. */
    @JvmStatic
    fun format(date: String?, pattern: String): String = formatDate(date, pattern)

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

    /** The store's default product order as one setting: its value is getSortOrder's order ("asc" or "desc"). */
    @JvmStatic
    fun parseSettings(settings: SettingsData?): SortSetting = SortSetting(getSortOrder(settings).second)

    /**
     * value holds only the direction, "asc" or "desc", not the orderby field.
     */
    class SortSetting(@JvmField val value: String)
}
