package app.lormera.address

import androidx.fragment.app.Fragment
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.cart.CartProductItem

/**
 * Changes one line of the stored cart from a screen: [updateItem] with remove true (or quantity 0)
 * takes the line at its position out, otherwise sets the line's quantity.
 */
class CartHelper(private val fragment: Fragment) {
    /**
     * Without a position, the first stored line with the item's id is removed; if none matches,
     * indexOfFirst gives -1. Zero or negative quantities remove the line.
     */
    fun updateItem(item: CartProductItem, remove: Boolean?, position: Int?, quantity: Int) {
        val context = fragment.requireContext()
        if (remove == true || quantity <= 0) {
            ApiData.removeCartProduct(position ?: ApiData.getCartProducts(context).indexOfFirst { it.id == item.id }, context)
        } else {
            ApiData.setCartQuantity(context, item.id, quantity.toString())
        }
    }
}
