package com.android.billingclient.api

import android.content.Context
import billing.AcknowledgeParams
import billing.BillingStateListener
import billing.PurchasesListener

/**
 * Stand-in for the billing client under the short name the app's code uses. It hands every call
 * on to the served Play Billing library's BillingClient: s() is isReady, r() acknowledges a
 * purchase. Where no Play Store is bound (under Robolectric), the library answers unavailable, so
 * nothing is bought.
 */
class a_2(context: Context, listener: PurchasesListener) {
    @JvmField
    val client: BillingClient = BillingClient.newBuilder(context)
        .setListener { result, purchases -> listener.onPurchasesUpdated(b_2(result), purchases) }
        .enablePendingPurchases()
        .build()

    fun s(): Boolean = client.isReady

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

    fun r(params: AcknowledgeParams, listener: AcknowledgePurchaseResponseListener) {
        client.acknowledgePurchase(params.build(), listener)
    }
}
