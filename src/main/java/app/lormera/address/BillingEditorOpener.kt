/*
 * Opens CountrySelectionFragment to edit the billing address. It copies the checkout fragment's
 * cart-origin, profile-update and default-selection flags into the arguments and always sets
 * is_edit_address to true.
 */
package app.lormera.address

import android.os.Bundle

class BillingEditorOpener(
    private val fragment: CheckoutFragment
) : () -> Unit {
    override fun invoke() {
        val billingFragment = CountrySelectionFragment()
        billingFragment.arguments = Bundle().apply {
            putBoolean("from_cart_screen", fragment.fromCartScreen)
            putBoolean("update_profile_in_checkout", fragment.updateProfileInCheckout)
            putBoolean("radio_default_selection", fragment.radioDefaultSelection)
            putBoolean("is_edit_address", true)
        }
        fragment.pushFragment(billingFragment)
    }
}
