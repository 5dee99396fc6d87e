package app.lormera.android.network.models.userProfile

import androidx.annotation.Keep

/**
 * The billing address.
 */
@Keep
data class Billing(
    var first_name: String = "",
    var last_name: String = "",
    var company: String = "",
    var address_1: String = "",
    var address_2: String = "",
    var city: String = "",
    var state: String = "",
    var postcode: String = "",
    var country: String = "",
    var email: String = "",
    var phone: String = ""
)
