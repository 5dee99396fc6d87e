package app.lormera.android.network.models.shipping

import androidx.annotation.Keep

/**
 * A coupon line of an order: the code the order is placed with.
 */
@Keep
data class Coupons(val code: String = "")
