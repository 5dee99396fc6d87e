package app.lormera.address

import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.b_2

/**
 * The answer to the product's in-app SKU query: logs whether the store sells it.
 */
class SkuDetailsCallback(private val fragment: ProductDetailFragment, private val productId: String) {
    fun onResponse(billingResult: b_2, skuDetails: List<SkuDetails>?) {
        if (billingResult.a == 0 && !skuDetails.isNullOrEmpty()) {
            androidx.activity.s.H("ThisProductIsAvailable", productId)
        } else {
            androidx.activity.s.H("Error", "No in-app product $productId (${billingResult.a})")
        }
    }
}
