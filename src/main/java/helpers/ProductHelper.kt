package helpers

import android.content.Context
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.asyncDashboard.Value
import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.android.network.models.settings.SettingsData
import utils.DateFormatter
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * Product prices and stock as the screens show them, after the store's settings.
 */
object ProductHelper {
    /** Wishlists need a signed-in user, so they are off when sign-in is switched off. */
    val isWishlistEnabled: Boolean
        get() = ApiData.getInstance().defaultData?.theme?.app_settings?.general_settings?.disable_login_signup_module != 1

    /** The class name of the resumed screen. */
    var currentScreen: String
        get() = DateFormatter.currentScreen
        set(value) {
            // The value is stored in DateFormatter, so both names always read and write the same
            // value.
            DateFormatter.currentScreen = value
        }

    /**
     * The regular price and the price to pay, as the shop sends them: ("20", "15") on sale,
     * ("20", "20") otherwise; a missing regular price is the price.
     */
    @JvmStatic
    fun getPrices(value: Value, defaultData: DefaultData): Pair<String, String> {
        val price = value.price.orEmpty()
        val regular = value.regular_price.orEmpty().ifEmpty { price }
        // On sale, an empty sale_price falls back to price; off sale, an empty price falls back to
        // the regular price. Example: price "", regular "20", not on sale gives ("20", "20").
        val current = if (value.on_sale) value.sale_price.orEmpty().ifEmpty { price } else price.ifEmpty { regular }
        return Pair(regular, current)
    }

    /** A price as a number, without the currency symbol and separators; 0.0 when there is none. */
    @JvmStatic
    fun parsePrice(price: String, settings: SettingsData, currencySymbol: String): Double {
        // A missing or empty setting falls back to "." for decimals and "," for thousands.
        val decimal = setting(settings, "woocommerce_price_decimal_sep", ".")
        val thousand = setting(settings, "woocommerce_price_thousand_sep", ",")
        var text = price.replace(currencySymbol, "").trim()
        // Thousand separators are stripped first, unless they equal the decimal one, since
        // stripping them would then remove the decimal point too. Example with "." for thousands,
        // "," for decimals and "$": "$1.234,50" becomes "1234,50", then "1234.50", then 1234.5.
        if (thousand.isNotEmpty() && thousand != decimal) text = text.replace(thousand, "")
        if (decimal != ".") text = text.replace(decimal, ".")
        // Text that still is not a number gives 0.0, the same as an empty price.
        return text.toDoubleOrNull() ?: 0.0
    }

    /**
     * A price with the store's decimals, separators and currency position (left, right,
     * left_space, right_space); an empty price stays empty.
     */
    @JvmStatic
    fun formatPrice(price: String, settings: SettingsData, currencySymbol: String): String {
        if (price.isBlank()) return ""
        // This parse expects "." as the decimal point, and text that fails it is returned
        // unchanged. For example, "1,234" comes back as given.
        val amount = price.replace(currencySymbol, "").trim().toDoubleOrNull() ?: return price
        val decimals = setting(settings, "woocommerce_price_num_decimals", "2").toIntOrNull() ?: 2
        val symbols = DecimalFormatSymbols().apply {
            // DecimalFormatSymbols holds one char per separator, so only the first character of
            // each setting is used.
            decimalSeparator = setting(settings, "woocommerce_price_decimal_sep", ".").firstOrNull() ?: '.'
            groupingSeparator = setting(settings, "woocommerce_price_thousand_sep", ",").firstOrNull() ?: ','
        }
        // 2 decimals gives "#,##0.00", so 1234.5 shows as 1,234.50 with the default separators.
        // Zero or negative decimals give "#,##0".
        val pattern = if (decimals > 0) "#,##0." + "0".repeat(decimals) else "#,##0"
        // HALF_UP replaces DecimalFormat's default HALF_EVEN, so 2.5 at 0 decimals shows 3, not 2.
        val number = DecimalFormat(pattern, symbols).apply { roundingMode = RoundingMode.HALF_UP }.format(amount)
        // Any position other than the three named ones is treated as left.
        return when (setting(settings, "woocommerce_currency_pos", "left")) {
            "right" -> number + currencySymbol
            "left_space" -> "$currencySymbol $number"
            "right_space" -> "$number $currencySymbol"
            else -> currencySymbol + number
        }
    }

    /**
     * The stock text and whether the product can be bought. The store's stock format decides
     * whether the quantity shows: always (""), only when low ("low_amount"), or never
     * ("no_amount").
     */
    @JvmStatic
    fun getStockStatus(context: Context, value: Value, stockFormat: String): Pair<String?, Boolean> = when (value.stock_status) {
        "outofstock" -> Pair(context.getString(R.string.out_of_stock), false)
        "onbackorder" -> Pair(context.getString(R.string.on_backorder), true)
        // With no stock status, there is no text and the product stays buyable.
        null -> Pair(null, true)
        else -> {
            val quantity = value.stock_quantity
            // The amount shows only when stock is managed and a quantity is known. Format ""
            // always shows it; "low_amount" shows it at 2 or fewer, so 5 gives plain in-stock
            // text; any other format never shows it.
            val text = if (value.manage_stock == true && quantity != null && (stockFormat == "" || (stockFormat == "low_amount" && quantity <= 2))) {
                context.getString(R.string.in_stock_amount, quantity)
            } else {
                context.getString(R.string.in_stock)
            }
            Pair(text, true)
        }
    }

    /**
     * A setting counts only when it is present and non-empty, otherwise default applies. When
     * several entries share an id, the first one wins.
     */
    private fun setting(settings: SettingsData, id: String, default: String): String =
        settings.firstOrNull { it.id == id }?.value?.toString()?.takeIf { it.isNotEmpty() } ?: default
}
