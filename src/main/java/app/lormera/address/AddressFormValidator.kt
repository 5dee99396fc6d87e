/*
 * Runs when checkout continues. It checks the billing and then the shipping address for empty
 * required fields, stopping at the first empty one with a toast that names it. It then opens
 * CheckoutFieldsFragment only if every check passed. The isValid value on countrySelectionState is
 * set from isEditFlow and radioDefaultSelection, not from the field check.
 */
package app.lormera.address

import app.lormera.android.R
import app.lormera.android.network.models.userProfile.Billing
import app.lormera.android.network.models.userProfile.Shipping
import toast.ToastHelper

class AddressFormValidator(
    private val billing: Billing?,
    private val shipping: Shipping?,
    private val fragment: CheckoutFragment
) : () -> Unit {
    override fun invoke() {
        // isValid runs first, so any error toast appears before the checkout state is updated.
        val isValid = isValid()
        val checkoutState = fragment.countrySelectionState()

        checkoutState.isValid.value =
            fragment.isEditFlow && fragment.radioDefaultSelection

        if (isValid) {
            fragment.pushFragment(CheckoutFieldsFragment())
        }
    }

    // Shows a toast for the first empty required field; missing billing or shipping data counts as valid.
    private fun isValid(): Boolean {
        // A null billing also skips every shipping check, because the method returns here.
        val billingInfo = billing ?: return true

        // Each check treats null and empty alike; whitespace-only text passes.
        if (billingInfo.first_name.isNullOrEmpty()) {
            showError(R.string.first_name)
            return false
        }
        if (billingInfo.last_name.isNullOrEmpty()) {
            showError(R.string.last_name)
            return false
        }
        if (billingInfo.email.isNullOrEmpty()) {
            showError(R.string.email_empty)
            return false
        }
        if (billingInfo.phone.isNullOrEmpty()) {
            showError(R.string.enter_phonenumber)
            return false
        }
        if (billingInfo.country.isNullOrEmpty()) {
            showError(R.string.billing_country)
            return false
        }
        if (billingInfo.address_1.isNullOrEmpty()) {
            showError(R.string.billing_address)
            return false
        }
        if (billingInfo.city.isNullOrEmpty()) {
            showError(R.string.blilling_city)
            return false
        }
        if (billingInfo.state.isNullOrEmpty()) {
            showError(R.string.billing_state)
            return false
        }
        if (billingInfo.postcode.isNullOrEmpty()) {
            showError(R.string.billing_zipcode)
            return false
        }

        // Shipping is checked for the same fields as billing except email and phone.
        val shippingInfo = shipping ?: return true

        if (shippingInfo.first_name.isNullOrEmpty()) {
            showError(R.string.first_name)
            return false
        }
        if (shippingInfo.last_name.isNullOrEmpty()) {
            showError(R.string.last_name)
            return false
        }
        if (shippingInfo.country.isNullOrEmpty()) {
            showError(R.string.shipping_country)
            return false
        }
        if (shippingInfo.address_1.isNullOrEmpty()) {
            showError(R.string.enter_shipping_address)
            return false
        }
        if (shippingInfo.city.isNullOrEmpty()) {
            showError(R.string.shipping_city)
            return false
        }
        if (shippingInfo.state.isNullOrEmpty()) {
            showError(R.string.shipping_state)
            return false
        }
        if (shippingInfo.postcode.isNullOrEmpty()) {
            showError(R.string.billing_zipcode)
            return false
        }

        return true
    }

    /**
     * requireContext throws if the fragment is no longer attached when the toast is shown.
     */
    private fun showError(messageId: Int) {
        ToastHelper.shortToast(
            fragment.requireContext(),
            fragment.getString(messageId)
        ).show()
    }
}
