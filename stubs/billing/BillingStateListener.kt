package billing

import com.android.billingclient.api.b_2

/**
 * The billing library's BillingClientStateListener as the product screen implements it, with the
 * result as b_2.
 */
interface BillingStateListener {
    fun onSetupFinished(billingResult: b_2)

    fun onDisconnected()
}
