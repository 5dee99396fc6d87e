package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

/**
 * The billing client's answers for a query it does not send to the store: the client not ready
 * (service disconnected) and an empty product type (developer error). Play Billing keeps its own
 * such results internal, so they are made here with the same response codes.
 */
object BillingResults {
    @JvmField val SERVICE_DISCONNECTED = result(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
    @JvmField val DEVELOPER_ERROR = result(BillingClient.BillingResponseCode.DEVELOPER_ERROR)

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()
}
