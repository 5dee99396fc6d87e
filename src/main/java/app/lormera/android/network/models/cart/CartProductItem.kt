package app.lormera.android.network.models.cart

import androidx.annotation.Keep
import app.lormera.android.network.models.asyncDashboard.Attribute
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
    var imageUrl: String = "",
    var points: Int = 0,
    var stockStatus: String? = null,
    var inStock: Boolean = true,
    var stockStatusVisible: Boolean = false,
    var onSale: Boolean = false,
    var ratingCount: Int = 0,
    var averageRating: String = "",
    /** For a variation: its id, while id is the parent's. */
    var variationId: String = "",
    var selectedAttributes: ArrayList<Attribute> = arrayListOf(),
    var value: Value? = null,
    var originalProduct: Value? = null
)
