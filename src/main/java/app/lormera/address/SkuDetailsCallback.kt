package app.lormera.address

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails

/**
 * The answer to the product's in-app SKU query, handed on to BillingSkuCallback.onSkuDetailsLoaded.
 */
class SkuDetailsCallback(private val fragment: ProductDetailFragment, private val productId: String) {
    fun onResponse(billingResult: BillingResult, skuDetails: List<SkuDetails>?) {
        // A null list stays null; otherwise a copy as an ArrayList is passed on.
        BillingSkuCallback(fragment, productId).onSkuDetailsLoaded(billingResult, skuDetails?.let { ArrayList(it) })
    }
}
