package com.android.billingclient.api

/**
 * The billing result as the product screen's billing code reads it (the class name and the field a
 * are what that code names): a is the response code (0 is OK), made from the library's
 * BillingResult.
 */
class b_2(@JvmField val a: Int, @JvmField val debugMessage: String = "") {
    constructor(result: BillingResult) : this(result.responseCode, result.debugMessage)
}
