/*
 * Handles the result of a SKU details query for one product on a ProductDetailFragment. On a
 * successful response it starts one coroutine per returned SkuDetails in the fragment's lifecycle
 * scope; on any other response it only writes a debug log line. The fragment and product id are
 * held as Object and cast back in the callback, so they must be a ProductDetailFragment and a
 * String.
 */
package app.lormera.address;

import android.util.Log;
import androidx.lifecycle.LifecycleOwnerKt;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class BillingSkuCallback {
    public final Object fragment;
    public final Object productId;

    public BillingSkuCallback(Object fragment, Object productId) {
        this.fragment = fragment;
        this.productId = productId;
    }

    public void onSkuDetailsLoaded(BillingResult billingResult, ArrayList list) {
        ProductDetailFragment fragment = (ProductDetailFragment) this.fragment;
        String id = (String) this.productId;
        int i = ProductDetailFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(id, "$id");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Response code 0 is the billing library's OK code, and only then is the list used;
        // checkNotNull throws if it is null at that point.
        if (billingResult.getResponseCode() == 0) {
            Intrinsics.checkNotNull(list);
            for (SkuDetails skuDetails : (ArrayList<SkuDetails>) list) {
                // Each SkuDetailsTask runs in the fragment's lifecycleScope, so it is cancelled
                // when the fragment's lifecycle is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, new SkuDetailsTask(fragment, id, skuDetails, null));
            }
        } else {
            Log.d("ThisProductIsAvailable", "Error");
        }
    }
}
