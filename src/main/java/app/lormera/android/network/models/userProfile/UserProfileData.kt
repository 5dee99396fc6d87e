package app.lormera.android.network.models.userProfile

import androidx.annotation.Keep

/**
 * The signed-in user's profile with the addresses and the wishlist.
 */
@Keep
data class UserProfileData(
    val id: Int? = null,
    val email: String? = null,
    val first_name: String? = null,
    val last_name: String? = null,
    val username: String? = null,
    val billing: Billing? = null,
    val shipping: Shipping? = null,
    val ams_wishlist: ArrayList<String>? = null
)
