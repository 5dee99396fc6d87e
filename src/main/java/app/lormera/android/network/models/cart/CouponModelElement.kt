package app.lormera.android.network.models.cart

import androidx.annotation.Keep

/**
 * A coupon applied to the cart, by its code.
 */
@Keep
data class CouponModelElement(val code: String = "")
