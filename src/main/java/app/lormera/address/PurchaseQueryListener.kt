/*
 * Bridges a billing purchase query to a suspended coroutine: the continuation resumes true only
 * when the query succeeds and a returned purchase lists the product id, otherwise false.
 */
package app.lormera.address

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener as PurchasesResponseCallback
import kotlinx.coroutines.CancellableContinuation

class PurchaseQueryListener(
    private val continuation: CancellableContinuation<Boolean>,
    private val productId: String
) : PurchasesResponseCallback {

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchasesList: List<Purchase>){
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // For example, a purchase with products ["a","b"] and id "b" gives true; an empty
                // list gives false.
                val isPurchased = purchasesList.any { it.products.contains(productId) }
                continuation.resume(isPurchased, {
                })
            }
            else -> {
                // A query error is logged and reported as false, the same result as the product
                // not being owned.
                Log.d("Billing", "Error querying purchases: ${billingResult.debugMessage}")
                continuation.resume(false, {
                })
            }
        }
    }
}
