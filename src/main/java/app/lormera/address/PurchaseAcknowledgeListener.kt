package app.lormera.address

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/** The store's answer to acknowledging a purchase: once it is acknowledged, the product is granted. */
class PurchaseAcknowledgeListener(
    private val fragment: ProductDetailFragment,
    private val purchase: Purchase
) : AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            ProductDetailFragment.grantEntitlement(purchase)
        }
    }
}
