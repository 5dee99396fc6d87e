package app.lormera.android.network.models.shipping

import androidx.annotation.Keep

/**
 * A coupon as the checkout sends it, by its code.
 */
@Keep
data class Coupons(val code: String = "")
