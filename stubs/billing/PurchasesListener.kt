package billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.b_2

/**
 * The billing library's PurchasesUpdatedListener as the product screen and CallbackHub implement
 * it, with the result as b_2.
 */
interface PurchasesListener {
    fun onPurchasesUpdated(billingResult: b_2, purchases: List<Purchase>?)
}
