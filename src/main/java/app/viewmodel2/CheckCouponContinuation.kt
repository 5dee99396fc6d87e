package app.viewmodel2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The coupon check as a coroutine block: looks up the coupon at url (<coupon url>/<code>) through
 * the view model, whose couponResult gets the answer.
 */
class CheckCouponContinuation(
    private val viewModel: ApplyCouponViewModel,
    private val url: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * Ignores scope. The check runs in the calling coroutine, and the answer lands in
     * couponResult.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.checkCoupon(url)
    }
}
