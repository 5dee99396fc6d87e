package billing

import com.android.billingclient.api.AcknowledgePurchaseParams

/**
 * Stand-in for the billing library's AcknowledgePurchaseParams under the app's name for it: the
 * token of the purchase to acknowledge.
 */
class AcknowledgeParams {
    @JvmField
    var purchaseToken: String? = null

    class Builder

    fun build(): AcknowledgePurchaseParams =
        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken ?: throw IllegalArgumentException("Purchase token must be set")).build()
}
