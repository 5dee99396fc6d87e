package app.lormera.android.network.models.order

import androidx.annotation.Keep

/**
 * An order as the shop keeps it.
 */
@Keep
data class CreateOrderResponse(
    val id: Int = 0,
    val number: String = "",
    val order_key: String = "",
    val status: String = "",
    val currency: String = "",
    val date_created: String = "",
    val total: String = "",
    val discount_total: String = "",
    val shipping_total: String = "",
    val payment_method_title: String = "",
    val line_items: List<OrderLine> = emptyList()
)

/** A line of an order. */
@Keep
data class OrderLine(val product_id: Int = 0, val variation_id: Int = 0, val name: String = "", val quantity: Int = 0, val total: String = "")
