package utils

import android.content.Context
import android.net.ConnectivityManager
import app.lormera.android.network.models.settings.SettingsData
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

    /** The object itself, for Java callers that read it as a field. */
    @JvmField
    val instance: DateFormatter = this

    /** The text of the points redeemed in the cart; empty when none are. */
    @JvmStatic
    var rewardsText: String = ""

    /**
     * The amount as the store shows prices: its decimals, decimal and thousand separators and the
     * currency's position (woocommerce_price_* and woocommerce_currency_pos), e.g. "1234.5" gives
     * "$1,234.50". Text that is no number counts as 0.
     */
    @JvmStatic
    fun formatPrice(amount: String, settings: SettingsData, currency: String): String {
        val decimals = setting(settings, "woocommerce_price_num_decimals")?.toIntOrNull() ?: 2
        val decimalSeparator = setting(settings, "woocommerce_price_decimal_sep") ?: "."
        val thousandSeparator = setting(settings, "woocommerce_price_thousand_sep") ?: ","
        val value = amount.trim().toDoubleOrNull() ?: 0.0
        val fixed = String.format(Locale.ROOT, "%.${decimals}f", kotlin.math.abs(value))
        val whole = fixed.substringBefore('.').reversed().chunked(3).joinToString(thousandSeparator).reversed()
        val number = if (decimals > 0) whole + decimalSeparator + fixed.substringAfter('.') else whole
        val sign = if (value < 0 && fixed.any { it in '1'..'9' }) "-" else ""
        return sign + when (setting(settings, "woocommerce_currency_pos")) {
            "right" -> number + currency
            "left_space" -> "$currency $number"
            "right_space" -> "$number $currency"
            else -> currency + number
        }
    }

    /** The number in a price text written as formatPrice writes it, e.g. "$1,234.50" gives 1234.5. */
    @JvmStatic
    fun parseAmount(text: String, settings: SettingsData, currency: String): Double {
        val decimalSeparator = setting(settings, "woocommerce_price_decimal_sep") ?: "."
        val thousandSeparator = setting(settings, "woocommerce_price_thousand_sep") ?: ","
        var number = text.replace(currency, "").replace(" ", "").replace("\u00A0", "")
        if (thousandSeparator.isNotEmpty()) number = number.replace(thousandSeparator, "")
        return number.replace(decimalSeparator, ".").toDoubleOrNull() ?: 0.0
    }

    private fun setting(settings: SettingsData, id: String): String? =
        settings.firstOrNull { it.id == id }?.value?.toString()
}
