package app.lormera.address

import androidx.lifecycle.Observer
import app.lormera.android.network.models.cart.CouponData
import app.lormera.android.network.models.shipping.Coupons

/**
 * Keeps the order's coupon lines (one per applied coupon code) in step with the applied coupons.
 */
class CouponObserver(private val coupons: ArrayList<Coupons>) : Observer<CouponData> {
    override fun onChanged(value: CouponData) {
        // The list is cleared first so removed coupons leave the order. Coupons without a code get
        // no line; duplicates are not filtered here.
        coupons.clear()
        value.coupons.mapNotNullTo(coupons) { coupon -> coupon.code?.let { Coupons(it) } }
    }
}
