package app.lormera.address

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.b_2

/**
 * The answer to the product's in-app SKU query, handed on to BillingSkuCallback.onSkuDetailsLoaded.
 */
class SkuDetailsCallback(private val fragment: ProductDetailFragment, private val productId: String) {
    fun onResponse(billingResult: b_2, skuDetails: List<SkuDetails>?) {
        val result = BillingResult.newBuilder().setResponseCode(billingResult.a).setDebugMessage(billingResult.debugMessage).build()
        BillingSkuCallback(fragment, productId).onSkuDetailsLoaded(result, skuDetails?.let { ArrayList(it) })
    }
}
