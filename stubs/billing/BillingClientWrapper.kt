/*
 * Stand-in for the Facebook SDK's in-app purchase billing-client wrapper (not in the build), as
 * MultiTaskRunnable's library case 1 names it: its product ids and their query. Nothing in the
 * app creates one.
 */
package billing

abstract class BillingClientWrapper {
    @JvmField
    val productIds: MutableSet<String> = mutableSetOf()

    /** Queries [productIds], then runs [then]. */
    abstract fun queryProducts(productIds: List<String>, then: Runnable)

    companion object
}
