/*
 * Stand-in for a billing SDK's setup helper (not in the build), as SwitchTaskRunnable's library
 * case 1 names it: the callback of a finished setup. Nothing in the app creates one.
 */
package billingsetup

object BillingSetupHelper {
    fun interface SetupCallback {
        fun onSuccess()
    }
}
