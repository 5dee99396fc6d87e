/*
 * Suspends while the billing client is asked for in-app purchases. PurchaseQueryListener, built
 * from the continuation and the SKU type, receives the answer. When the client is not ready, no
 * query is sent: the listener gets a SERVICE_DISCONNECTED result and an empty purchase list
 * directly.
 */
package app.lormera.address

import android.text.TextUtils
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun QueryAvailableProductsCoroutine(
    fragment: ProductDetailFragment,
    skuType: String?,
    skuDetails: SkuDetails?
): Boolean {
    return suspendCancellableCoroutine<Boolean> { continuation ->
        val billingClient = fragment.billingClient.client
        // A null skuType reaches the listener as an empty string.
        val listener = PurchaseQueryListener(continuation, skuType.orEmpty())

        if (!billingClient.isReady()) {
            val errorCode = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED).build()
            listener.onQueryPurchasesResponse(errorCode, emptyList())
        } else if (TextUtils.isEmpty("inapp")) {
            Log.w("BillingClient", "Please provide a valid product type.")
            val errorCode2 = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.DEVELOPER_ERROR).build()
            listener.onQueryPurchasesResponse(errorCode2, emptyList())
        } else {
            // The query runs asynchronously and answers through the same listener.
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), listener)
        }
    }
}
