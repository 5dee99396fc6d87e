package billing

import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

/**
 * Adapter between the product screen's billing calls and the served Play Billing library's
 * BillingClient, to which it hands every call on. Where no Play Store is bound (under Robolectric),
 * the library answers unavailable, so nothing is bought.
 */
class BillingClientAdapter(context: Context, listener: PurchasesUpdatedListener) {
    @JvmField
    val client: BillingClient = BillingClient.newBuilder(context)
        .setListener(listener)
        .enablePendingPurchases()
        .build()

    fun isReady(): Boolean = client.isReady

    fun startConnection(listener: BillingStateListener) {
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) = listener.onSetupFinished(result)

            override fun onBillingServiceDisconnected() = listener.onDisconnected()
        })
    }

    /** Asks the store for the SKUs of the type ("inapp" or "subs"). */
    fun querySkuDetails(type: String, skus: List<String>, callback: (BillingResult, List<SkuDetails>?) -> Unit) {
        val params = SkuDetailsParams.newBuilder().setType(type).setSkusList(skus).build()
        client.querySkuDetailsAsync(params, callback)
    }

    fun acknowledgePurchase(params: AcknowledgeParams, listener: AcknowledgePurchaseResponseListener) {
        client.acknowledgePurchase(params.build(), listener)
    }
}
