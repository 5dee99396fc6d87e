package billing

import com.android.billingclient.api.AcknowledgePurchaseParams

/**
 * Adapter for the billing library's AcknowledgePurchaseParams, which only the library's builder
 * makes: the app's code sets the token of the purchase to acknowledge here, and build() makes the
 * library's params from it (Builder stands where the library's builder was made; it holds nothing).
 */
class AcknowledgeParams {
    @JvmField
    var purchaseToken: String? = null

    class Builder

    fun build(): AcknowledgePurchaseParams =
        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken ?: throw IllegalArgumentException("Purchase token must be set")).build()
}
