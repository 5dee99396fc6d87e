/*
 * Each string passed in replaces whatever user input the wrapped checkout field held before.
 */
package app.lormera.address

import app.lormera.android.network.models.checkoutFields.CustomCheckoutField

class CheckoutFieldDataSetter(private val checkoutField: CustomCheckoutField) : (String) -> Unit {

    override operator fun invoke(data: String) {
        checkoutField.userInput = data
    }
}
