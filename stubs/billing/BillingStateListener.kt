package billing

import com.android.billingclient.api.b_2

/** Stand-in for the billing library's BillingClientStateListener under the app's name for it. */
interface BillingStateListener {
    fun onSetupFinished(billingResult: b_2)

    fun onDisconnected()
}
