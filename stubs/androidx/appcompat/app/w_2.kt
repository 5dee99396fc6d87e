package androidx.appcompat.app

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult

/** Stand-in for the app's no-op acknowledge listener under its short name: the answer is ignored. */
class w_2 : AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(result: BillingResult) {}
}
