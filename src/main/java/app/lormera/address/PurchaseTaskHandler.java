/*
 * Receives the billing library's reply to a purchase acknowledgement and, on success, grants the
 * entitlement for that purchase through ProductDetailFragment. The fragment and purchase are
 * stored as Object and must be a ProductDetailFragment and a Purchase, or the casts fail.
 */
package app.lormera.address;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseTaskHandler implements AcknowledgePurchaseResponseListener {
    public final Object first;
    public final Object second;

    public PurchaseTaskHandler(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        ProductDetailFragment fragment = (ProductDetailFragment) this.first;
        Purchase purchase = (Purchase) this.second;
        int i = ProductDetailFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(purchase, "$purchase");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Only response code 0, the OK code, grants; any other code does nothing here, with no log
        // or retry.
        if (billingResult.getResponseCode() == 0) {
            // grantEntitlement is static, so the fragment instance is checked for null but not
            // otherwise used.
            ProductDetailFragment.grantEntitlement(purchase);
        }
    }
}
