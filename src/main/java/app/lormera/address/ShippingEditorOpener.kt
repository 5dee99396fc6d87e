/*
 * Opens ShippingFragment to edit the shipping address. It passes the checkout fragment's
 * cart-origin, profile-update and default-selection flags and always sets is_edit_address to true.
 */
package app.lormera.address

import android.os.Bundle

class ShippingEditorOpener(
    private val fragment: CheckoutFragment
) : () -> Unit {
    override fun invoke() {
        val shippingFragment = ShippingFragment()
        shippingFragment.arguments = Bundle().apply {
            putBoolean("from_cart_screen", fragment.fromCartScreen)
            putBoolean("update_profile_in_checkout", fragment.updateProfileInCheckout)
            putBoolean("radio_default_selection", fragment.radioDefaultSelection)
            putBoolean("is_edit_address", true)
        }
        fragment.pushFragment(shippingFragment)
    }
}
