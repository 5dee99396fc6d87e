package app.lormera.address

import android.text.TextUtils
import billing.QueryPurchasesTask
import billing.QueryPurchasesTimeout
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.BillingResponse
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.internal.play_billing.BillingLogger
import com.google.android.gms.internal.play_billing.ImmutableList
import kotlinx.coroutines.suspendCancellableCoroutine
import util.BillingHelper

suspend fun QueryAvailableProductsCoroutine(
    fragment: ProductDetailFragment,
    skuType: String?,
    skuDetails: SkuDetails?
) {
    // The continuation is resumed only through the listener; each failure branch below calls it
    // directly.
    suspendCancellableCoroutine<Boolean> { continuation ->
        val billingClient: BillingClientImpl = fragment.billingClient
        val listener = PurchaseQueryListener(continuation, skuType)

        // A client that is not ready reports SERVICE_DISCONNECTED with an empty purchase list
        // instead of queuing work.
        if (!billingClient.isReady()) {
            val errorCode = BillingResponse.SERVICE_DISCONNECTED
            billingClient.connectionState.setResult(BillingHelper.createResult(2, 9, errorCode))
            listener.onQueryPurchasesResponse(errorCode, ImmutableList.of())
        } else if (TextUtils.isEmpty("inapp")) {
            BillingLogger.log("BillingClient", "Please provide a valid product type.")
            val errorCode2 = BillingResponse.DEVELOPER_ERROR
            billingClient.connectionState.setResult(BillingHelper.createResult(50, 9, errorCode2))
            listener.onQueryPurchasesResponse(errorCode2, ImmutableList.of())
        } else if (billingClient.executeAsync(
                QueryPurchasesTask(billingClient, listener),
                QueryPurchasesTimeout(billingClient, listener),
                billingClient.getCallbackHandler()
            ) == null
        ) {
            val errorCode3 = billingClient.getErrorResult()
            billingClient.connectionState.setResult(BillingHelper.createResult(25, 9, errorCode3))
            listener.onQueryPurchasesResponse(errorCode3, ImmutableList.of())
        }
    }
}
