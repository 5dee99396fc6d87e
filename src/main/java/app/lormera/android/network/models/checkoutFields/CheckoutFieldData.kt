package app.lormera.android.network.models.checkoutFields

import androidx.annotation.Keep

/**
 * The checkout fields of the checkout-field-editor plugin.
 */
@Keep
data class CheckoutFieldData(val billing: List<Any>? = null, val shipping: List<Any>? = null)
