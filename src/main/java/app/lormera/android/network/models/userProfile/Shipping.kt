package app.lormera.android.network.models.userProfile

import androidx.annotation.Keep

/**
 * The shipping address.
 */
@Keep
data class Shipping(
    var first_name: String? = null,
    var last_name: String? = null,
    var company: String? = null,
    var address_1: String? = null,
    var address_2: String? = null,
    var city: String? = null,
    var state: String? = null,
    var postcode: String? = null,
    var country: String? = null
)
