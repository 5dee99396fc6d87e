package app.lormera.address

import android.view.View
import androidx.lifecycle.Observer
import app.lormera.android.network.models.cart.CartProductItem
import app.lormera.android.ui.activities.HomeActivity

class CartEmptyObserver(
    private val cartItems: ArrayList<CartProductItem>,
    private val fragment: CartFragment
) : Observer<Boolean> {
    /**
     * Only an isEmpty of true acts; a false emission changes nothing. The state passed to
     * cartStateView depends on the list size, not on the flag.
     */
    override fun onChanged(isEmpty: Boolean) {
        if (isEmpty) {
            if (cartItems.size == 0) {
                // GONE when the list has no items, VISIBLE otherwise; both branches also push the cart count
                // to HomeActivity, which must host this fragment or the cast throws.
                CartFragment.bindingOf(fragment).cartStateView.setState(View.GONE, cartItems.toString())
                (fragment.activity as HomeActivity).updateCartCount(cartItems.sumOf { it.quantity.toInt() }.toString())
            } else {
                CartFragment.bindingOf(fragment).cartStateView.setState(View.VISIBLE, cartItems.toString())
                (fragment.activity as HomeActivity).updateCartCount(cartItems.sumOf { it.quantity.toInt() }.toString())
            }
        }
    }
}
