package billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.b_2

/** Stand-in for the billing library's PurchasesUpdatedListener under the app's name for it. */
interface PurchasesListener {
    fun onPurchasesUpdated(billingResult: b_2, purchases: List<Purchase>?)
}
