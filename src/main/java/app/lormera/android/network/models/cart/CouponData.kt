package app.lormera.android.network.models.cart

import androidx.annotation.Keep

/**
 * The coupons applied to the cart.
 */
@Keep
class CouponData(@JvmField val coupons: ArrayList<CouponModelElement> = arrayListOf())
