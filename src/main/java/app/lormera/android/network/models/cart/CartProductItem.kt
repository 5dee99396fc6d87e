package app.lormera.android.network.models.cart

import androidx.annotation.Keep
import app.lormera.android.network.models.asyncDashboard.Value

/**
 * One line of the stored cart. Quantity and prices are stored as text.
 */
@Keep
data class CartProductItem(
    var id: Int = 0,
    var name: String = "",
    var attributes: String = "",
    var quantity: String = "",
    var price: String = "",
    var oldPrice: String = "",
    var variationId: String = "",
    /** The product as it was added, with its stock and type. */
    var originalProduct: Value? = null
)
