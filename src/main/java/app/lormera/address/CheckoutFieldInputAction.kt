package app.lormera.address

import app.lormera.android.network.models.checkoutFields.CustomCheckoutField

/**
 * Lambda class to handle user text input for Checkout fields
 *
 * */
class CheckoutFieldInputAction(
    private val checkoutField: CustomCheckoutField
) : Function1<String, Unit> {
    /**
     * Each keystroke overwrites the field's stored input with the full current text.
     */
    override fun invoke(data: String) {
        checkoutField.userInput = data
    }
}
