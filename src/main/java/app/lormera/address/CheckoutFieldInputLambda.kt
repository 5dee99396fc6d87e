/*
 * Callback that stores each string it receives as the checkout field's user input, replacing
 * earlier input.
 */
package app.lormera.address

import app.lormera.android.network.models.checkoutFields.CustomCheckoutField

class CheckoutFieldInputLambda(private val field: CustomCheckoutField) : kotlin.jvm.functions.Function1<String, Unit> {
    override fun invoke(data: String) {
        field.userInput = data
    }
}
