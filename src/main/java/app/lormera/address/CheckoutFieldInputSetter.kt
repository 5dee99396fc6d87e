/*
 * Writes every received string into the checkout field's userInput, overwriting the previous
 * value.
 */
package app.lormera.address

import app.lormera.android.network.models.checkoutFields.CustomCheckoutField

class CheckoutFieldInputSetter(private val checkoutField: CustomCheckoutField) : (String) -> Unit {
    override operator fun invoke(data: String) {
        checkoutField.userInput = data
    }
}
