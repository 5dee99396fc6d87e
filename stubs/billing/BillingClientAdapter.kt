package billing

import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.b_2

/**
 * Adapter between the product screen's billing calls and the served Play Billing library's
 * BillingClient, to which it hands every call on (the app's listeners take the result as b_2).
 * Where no Play Store is bound (under Robolectric), the library answers unavailable, so nothing is
 * bought.
 */
class BillingClientAdapter(context: Context, listener: PurchasesListener) {
    @JvmField
    val client: BillingClient = BillingClient.newBuilder(context)
        .setListener { result, purchases -> listener.onPurchasesUpdated(b_2(result), purchases) }
        .enablePendingPurchases()
        .build()

    fun isReady(): Boolean = client.isReady

    fun startConnection(listener: BillingStateListener) {
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) = listener.onSetupFinished(b_2(result))

            override fun onBillingServiceDisconnected() = listener.onDisconnected()
        })
    }

    /** Asks the store for the SKUs of the type ("inapp" or "subs"). */
    fun querySkuDetails(type: String, skus: List<String>, callback: (b_2, List<SkuDetails>?) -> Unit) {
        val params = SkuDetailsParams.newBuilder().setType(type).setSkusList(skus).build()
        client.querySkuDetailsAsync(params) { result, details -> callback(b_2(result), details) }
    }

    fun acknowledgePurchase(params: AcknowledgeParams, listener: AcknowledgePurchaseResponseListener) {
        client.acknowledgePurchase(params.build(), listener)
    }
}
