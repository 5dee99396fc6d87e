package app.lormera.android.network.models.cart

import androidx.annotation.Keep

/**
 * The cart lines sent to the server to check their prices and stock.
 */
@Keep
data class VerifyCartItems(val line_items: List<LineItem>? = null)

/**
 * One cart line to check, by product, variation and quantity.
 */
@Keep
data class LineItem(val product_id: Int = 0, val variation_id: Int? = null, val quantity: Int = 0)
