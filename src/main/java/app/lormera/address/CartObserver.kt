package app.lormera.address

import androidx.lifecycle.Observer

/**
 * After the cart changed on the product screen: counts the stored cart again for the badge.
 */
class CartObserver(private val fragment: ProductDetailFragment) : Observer<Boolean> {
    /**
     * Only true means the cart changed; a detached fragment has no context to count with.
     */
    override fun onChanged(value: Boolean) {
        if (value && fragment.isAdded) {
            fragment.cartViewModel.loadCartCount(fragment.requireContext())
        }
    }
}
