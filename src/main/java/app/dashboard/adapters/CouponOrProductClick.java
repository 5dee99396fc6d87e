/*
 * Click listener with two behaviours chosen by kind. Kind 0 reports a coupon to its adapter's
 * onCouponAction with TRUE, the counterpart of the FALSE that BlogSettingsClick and
 * MultiActionClick send through the same field. Any other kind opens a product Value through the
 * dashboard fragment's openProduct, with an empty string as the second argument.
 */
package app.dashboard.adapters;

import android.view.View;

import app.lormera.android.network.models.asyncDashboard.Value;
import app.lormera.android.network.models.cart.CouponModelElement;

import kotlin.jvm.internal.Intrinsics;
import app.lormera.address.DashboardFragment;

public final class CouponOrProductClick implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public CouponOrProductClick(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
                AppliedCouponAdapter adapter = (AppliedCouponAdapter) target;
                CouponModelElement item = (CouponModelElement) payload;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // The casts come before the null checks. A null value passes the cast and is then
                // rejected by Kotlin's check, while a wrong type fails at the cast.
                Intrinsics.checkNotNullParameter(item, "$item");
                adapter.onCouponAction.invoke(item, Boolean.TRUE);
                return;
            // Any kind other than 0 falls here, so it must carry a DashboardFragment and a Value.
            default:
                DashboardFragment homeFragment = (DashboardFragment) target;
                Value product = (Value) payload;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                Intrinsics.checkNotNullParameter(product, "$product");
                int position = DashboardFragment.dashboardPosition;
                homeFragment.openProduct(product, "");
                return;
        }
    }
}
