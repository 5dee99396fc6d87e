package app.lormera.android.network.models.shipping

import androidx.annotation.Keep

/**
 * A shipping method that the store offers for the destination.
 */
@Keep
data class ShippingMethodResponse(
    val id: String? = null,
    val method_id: String? = null,
    val method_title: String? = null,
    val cost: String? = null
)
