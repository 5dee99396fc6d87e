/*
 * Routes a click to one of three behaviours, chosen by the action code fixed at construction, and
 * casts owner and payload to the types that code expects. Action 0 reads the coupon field of a
 * CouponFragment and, if the code is not already among the applied coupons, starts a coroutine in
 * its ApplyCouponViewModel to check the code against the configured coupon endpoint. Action 1
 * opens the first value of a dashboard item, and any other value opens a cart line's original
 * product together with its attributes. Each action must be created with matching owner and
 * payload types, or the casts throw ClassCastException.
 */
package app.lormera.address;

import android.view.View;
import androidx.lifecycle.ViewModelKt;

import app.lormera.android.R;
import app.lormera.android.network.models.asyncDashboard.DashboardDataItem;
import app.lormera.android.network.models.asyncDashboard.Value;
import app.lormera.android.network.models.cart.CartProductItem;
import app.lormera.android.network.models.cart.CouponModelElement;
import app.lormera.android.network.models.defaultData.ApiAmsWcGetCoupon;
import app.lormera.android.network.models.defaultData.ApiVersionInfo;
import app.lormera.android.network.models.defaultData.DefaultData;

import com.obvomex.baselibrary.button.AMSButtonView;

import databinding.CouponBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import state.AppState;
import app.viewmodel2.ApplyCouponViewModel;
import app.viewmodel2.CheckCouponContinuation;

import java.util.ArrayList;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * The types of owner and payload depend on action: fragment and button for 0, dashboard
     * fragment and item for 1, and cart line and dashboard fragment otherwise.
     */
    public final Object owner;
    public final Object payload;
    public final int action;

    public ActionClickListener(int action, Object owner, Object payload) {
        this.action = action;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int currentAction = action;
        Object target = payload;
        Object source = owner;
        switch (currentAction) {
            case 0:
                final CouponFragment couponFragment = (CouponFragment) source;
                AMSButtonView button = (AMSButtonView) target;
                int couponIndex = CouponFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(couponFragment, "this$0");
                Intrinsics.checkNotNullParameter(button, "$this_apply");
                // If the coupon input is empty, no request is made and the add-coupon string
                // resource is shown instead.
                if (String.valueOf(((CouponBinding) couponFragment.getBinding()).couponInput.getText()).length() > 0) {
                    ArrayList<CouponModelElement> appliedCoupons = couponFragment.getCouponData().coupons;
                    ArrayList matchingCoupons = new ArrayList();
                    // Compares each applied coupon code with the trimmed input using exact,
                    // case-sensitive equality. For example, an input of " SAVE10 " matches SAVE10
                    // but not save10.
                    for (Object coupon : appliedCoupons) {
                        if (Intrinsics.areEqual(((CouponModelElement) coupon).getCode(), StringsKt.trim(String.valueOf(((CouponBinding) couponFragment.getBinding()).couponInput.getText())).toString())) {
                            matchingCoupons.add(coupon);
                        }
                    }
                    // Only a code that matches none of the applied coupons reaches the network. A
                    // match shows "Coupon Already Applied" instead.
                    if (matchingCoupons.isEmpty()) {
                        ApplyCouponViewModel applyCouponViewModel = (ApplyCouponViewModel) couponFragment.getViewModel();
                        StringBuilder builder = new StringBuilder();
                        DefaultData defaultData = AppState.getDefaultData();
                        ApiVersionInfo apiVersionInfo;
                        ApiAmsWcGetCoupon getCouponApi;
                        String apiUrl;
                        // Walks default data, then version info, then the coupon API entry. Any
                        // missing link leaves apiUrl null.
                        if (defaultData != null && (apiVersionInfo = defaultData.getApi_version_info()) != null
                                && (getCouponApi = apiVersionInfo.getApi_ams_wc_get_coupon()) != null) {
                            apiUrl = getCouponApi.getApiUrl();
                        } else {
                            apiUrl = null;
                        }
                        // Throws if the app defaults or their coupon API entry are not loaded, so
                        // this path requires AppState to be populated first.
                        Intrinsics.checkNotNull(apiUrl);
                        // The request URL is the configured base, then '/', then the trimmed code.
                        // For example, base B and input " SAVE10 " give B/SAVE10.
                        String url = builder.append(apiUrl).append('/').append(StringsKt.trim(String.valueOf(((CouponBinding) couponFragment.getBinding()).couponInput.getText())).toString()).toString();
                        Intrinsics.checkNotNullParameter(url, "url");
                        // Runs on the view model's scope, so the coroutine is cancelled when that
                        // view model is cleared. The continuation receives the view model and the
                        // built URL.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(applyCouponViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CheckCouponContinuation(applyCouponViewModel, url, null));
                        return;
                    }
                    couponFragment.showMessage("Coupon Already Applied");
                    return;
                }
                String message = button.getResources().getString(R.string.add_coupon);
                Intrinsics.checkNotNullExpressionValue(message, "resources.getString(R.string.add_coupon)");
                couponFragment.showMessage(message);
                return;
            case 1:
                DashboardFragment dashboardFragment = (DashboardFragment) source;
                DashboardDataItem dashboardDataItem = (DashboardDataItem) target;
                int dashboardIndex = DashboardFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
                Intrinsics.checkNotNullParameter(dashboardDataItem, "$dashboardData");
                // Always uses index 0 of the item's value list, so items wired to this action need
                // at least one value or get(0) throws.
                dashboardFragment.openProductDetail((Value) dashboardDataItem.getValue().get(0), "");
                return;
            default:
                final CartProductItem cartProductItem = (CartProductItem) source;
                DashboardFragment productDashboardFragment = (DashboardFragment) target;
                Intrinsics.checkNotNullParameter(cartProductItem, "$product");
                Intrinsics.checkNotNullParameter(productDashboardFragment, "this$0");
                // A cart line with no original product ignores the click.
                if (cartProductItem.getOriginalProduct() != null) {

                    Value value = cartProductItem.getOriginalProduct();
                    Intrinsics.checkNotNull(value);
                    String attributes = cartProductItem.getAttributes();
                    int productIndex = DashboardFragment.DEFAULT_INDEX;
                    productDashboardFragment.openProductDetail(value, attributes);
                    return;
                }
                return;
        }
    }
}
