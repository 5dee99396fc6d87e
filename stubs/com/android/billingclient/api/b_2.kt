package com.android.billingclient.api

/**
 * Stand-in for the billing library's BillingResult under the short name the app's code uses; a is
 * the response code (0 is OK).
 */
class b_2(@JvmField val a: Int, @JvmField val debugMessage: String = "") {
    constructor(result: BillingResult) : this(result.responseCode, result.debugMessage)
}
