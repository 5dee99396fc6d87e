package billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * Stand-in for the billing library's AcknowledgePurchaseResponseListener under the name and method
 * (onResponse) that the app's code gives it; the library's answer is handed on to onResponse.
 */
public interface PurchaseResponseListener extends AcknowledgePurchaseResponseListener {
    void onResponse(BillingResult billingResult);

    @Override
    default void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        onResponse(billingResult);
    }
}
