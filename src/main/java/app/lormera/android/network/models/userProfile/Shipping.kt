package app.lormera.android.network.models.userProfile

import androidx.annotation.Keep

/**
 * The shipping address.
 */
@Keep
data class Shipping(
    var first_name: String = "",
    var last_name: String = "",
    var company: String = "",
    var address_1: String = "",
    var address_2: String = "",
    var city: String = "",
    var state: String = "",
    var postcode: String = "",
    var country: String = "",
    var phone: String = ""
)
