package billing

import com.android.billingclient.api.BillingResult

/**
 * The billing library's BillingClientStateListener as the product screen implements it.
 */
interface BillingStateListener {
    fun onSetupFinished(billingResult: BillingResult)

    fun onDisconnected()
}
