package app.lormera.repository

import app.lormera.android.network.ApiInterface
import app.lormera.android.network.models.cart.CouponModelElement
import base.BaseRepository

/**
 * Coupon lookups: the coupon URL names the code (<api_ams_wc_get_coupon>/<code>).
 */
class CouponRepository(val api: ApiInterface) : BaseRepository() {
    /**
     * Not wrapped in safeApiCall, so a failed call throws to the caller.
     */
    suspend fun checkCoupon(url: String): List<CouponModelElement> = api.getCoupon(url, buildHeaders())
}
