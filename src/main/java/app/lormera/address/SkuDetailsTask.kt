package app.lormera.address

import com.android.billingclient.api.SkuDetails
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The work launched for each in-app SKU the store lists for the product (BillingSkuCallback): asks
 * the store whether the user has bought it.
 */
class SkuDetailsTask(
    private val fragment: ProductDetailFragment,
    private val id: String,
    private val skuDetails: SkuDetails,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused; the work is only constructing QueryAvailableProductsCoroutine, and the
     * object is not kept.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        QueryAvailableProductsCoroutine(fragment, id, skuDetails)
    }
}
