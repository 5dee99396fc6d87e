package app.lormera.address

import billing.PurchasesListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.b_2

/**
 * Hands the billing client's purchase updates to the product screen.
 */
class PurchasesUpdatedHandler(private val fragment: ProductDetailFragment) : PurchasesListener {
    override fun onPurchasesUpdated(billingResult: b_2, purchases: List<Purchase>?) {
        fragment.onPurchasesUpdated(billingResult, purchases)
    }
}
