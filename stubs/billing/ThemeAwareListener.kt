package billing

/**
 * Stand-in for the billing library's PurchasesUpdatedListener under the second short name that
 * app/lormera/address/CallbackHub.java gives it (see PurchasesListener).
 */
interface ThemeAwareListener : PurchasesListener
