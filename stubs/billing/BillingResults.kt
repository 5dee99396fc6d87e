package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.b_2

/**
 * The billing client's answers for a query it does not send to the store: the client not ready
 * (service disconnected) and an empty product type (developer error). Play Billing keeps its own
 * such results internal, so they are made here with the same response codes.
 */
object BillingResults {
    @JvmField val SERVICE_DISCONNECTED = b_2(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
    @JvmField val DEVELOPER_ERROR = b_2(BillingClient.BillingResponseCode.DEVELOPER_ERROR)
}
