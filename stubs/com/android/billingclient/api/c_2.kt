package com.android.billingclient.api

/**
 * Stand-in for the billing library's fixed results under their short names: c unavailable,
 * d and e developer errors, i OK, j service disconnected.
 */
object c_2 {
    @JvmField val c = b_2(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
    @JvmField val d = b_2(BillingClient.BillingResponseCode.DEVELOPER_ERROR)
    @JvmField val e = b_2(BillingClient.BillingResponseCode.DEVELOPER_ERROR)
    @JvmField val i = b_2(BillingClient.BillingResponseCode.OK)
    @JvmField val j = b_2(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
}
