package app.lormera.android.network.models.shipping

import androidx.annotation.Keep

/**
 * The destination that the shipping methods are asked for.
 */
@Keep
data class ShippingMethodModel(
    val country: String = "",
    val state: String = "",
    val postcode: String = ""
)
