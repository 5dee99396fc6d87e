/*
 * Wraps a custom checkout field as a string callback that stores each value it receives as the
 * field's user input.
 */
package app.lormera.address

import app.lormera.android.network.models.checkoutFields.CustomCheckoutField

class CheckoutFieldSetter(private val field: CustomCheckoutField) : (String) -> Unit {
    override operator fun invoke(data: String) {
        field.setUserInput(data)
    }
}
