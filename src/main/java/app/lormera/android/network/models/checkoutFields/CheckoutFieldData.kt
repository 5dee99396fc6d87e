package app.lormera.android.network.models.checkoutFields

import androidx.annotation.Keep

/**
 * The checkout fields of the checkout-field-editor plugin, by section: the store's own fields that
 * the checkout asks for besides the address.
 */
@Keep
data class CheckoutFieldData(
    val billing: List<CustomCheckoutField> = emptyList(),
    val shipping: List<CustomCheckoutField> = emptyList(),
    val additional: List<CustomCheckoutField> = emptyList()
)
