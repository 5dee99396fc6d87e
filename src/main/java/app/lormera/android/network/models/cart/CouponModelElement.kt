package app.lormera.android.network.models.cart

import androidx.annotation.Keep

/**
 * A coupon as the shop's coupon lookup sends it.
 */
@Keep
data class CouponModelElement(
    val id: Int? = null,
    val code: String? = null,
    val amount: String? = null,
    /** percent, fixed_cart or fixed_product */
    val discount_type: String? = null,
    val description: String? = null,
    val date_expires: String? = null,
    val minimum_amount: String? = null,
    val maximum_amount: String? = null,
    val free_shipping: Boolean? = false,
    val individual_use: Boolean? = false
)
