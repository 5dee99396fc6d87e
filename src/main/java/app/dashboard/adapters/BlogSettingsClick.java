/*
 * Runs one of four click actions on the target and payload captured with the kind integer. Kind 0
 * reports a coupon to its adapter's onCouponAction with FALSE, and kind 1 passes a recent blog
 * Value to a one-argument callback. Kind 2 removes every applied coupon from the cart view model,
 * zeroes the discount, shows it as a negative zero price and recomputes totals. Any other kind
 * forwards a search item to a selection listener. Targets and payloads are cast in each branch, so
 * each kind must be built with matching types.
 */
package app.dashboard.adapters;

import android.text.Html;
import android.view.View;

import app.lormera.android.network.models.asyncDashboard.Value;
import app.lormera.android.network.models.cart.CouponModelElement;
import app.lormera.android.network.models.defaultData.DefaultData;
import app.lormera.android.network.models.settings.SettingsData;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import treedropdown.SearchItem;
import app.lormera.address.CartFragment;
import utils.DateFormatter;
import treedropdown.ItemClickHandler;
import treedropdown.ItemSelectionListener;

public final class BlogSettingsClick implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public BlogSettingsClick(int kind, Object target, Object payload) {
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
                Intrinsics.checkNotNullParameter(item, "$item");
                // The Boolean argument tells the coupon callback which action applies. This branch
                // sends FALSE, while CouponOrProductClick kind 0 sends TRUE for the same adapter
                // field.
                adapter.onCouponAction.invoke(item, Boolean.FALSE);
                return;
            case 1:
                Function1 onBlogSelected = (Function1) target;
                Value recentBlog = (Value) payload;
                int flag = RecentBlogsAdapter.RecentBlogViewHolder.FLAG_NONE;
                Intrinsics.checkNotNullParameter(onBlogSelected, "$onBlogSelected");
                Intrinsics.checkNotNullParameter(recentBlog, "$recentBlog");
                onBlogSelected.invoke(recentBlog);
                return;
            case 2:
                CartFragment cartFragment = (CartFragment) target;
                SettingsData settingsData = (SettingsData) payload;
                int position = CartFragment.cartPosition;
                Intrinsics.checkNotNullParameter(cartFragment, "this$0");
                // The coupons are cleared and discountAmount set to 0.0f before the discount text
                // and totals are refreshed, so both are built from the empty state.
                cartFragment.getViewModel().appliedCoupons.clear();
                cartFragment.getViewModel().discountAmount.setValue(Float.valueOf(0.0f));
                DateFormatter dateFormatter = DateFormatter.instance;
                // Throws a NullPointerException here when the listener was built without settings.
                Intrinsics.checkNotNull(settingsData);
                String amount = "0.0";
                DefaultData defaultData = cartFragment.defaultData;
                // An unset defaultData throws Kotlin's uninitialized-property exception, so the
                // discount label is not updated.
                if (defaultData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("defaultData");
                    throw null;
                }
                String currency_symbol = defaultData.getCurrency_symbol();
                // The currency symbol is rendered from HTML (flag 63), with null treated as empty.
                // formatPrice then formats the fixed amount "0.0" using the cart's settings.
                String formatPrice = DateFormatter.formatPrice(amount, settingsData, Html.fromHtml(currency_symbol == null ? "" : currency_symbol, 63).toString());
                // The minus sign marks the discount as a deduction, keeping the same layout it had
                // with coupons applied.
                cartFragment.getBinding().tvDiscount.setText(Html.fromHtml("-" + formatPrice, 63));
                cartFragment.updateTotals();
                return;
            default:
                ItemClickHandler handler = (ItemClickHandler) target;
                SearchItem searchItem = (SearchItem) payload;
                Intrinsics.checkNotNullParameter(handler, "this$0");
                Intrinsics.checkNotNullParameter(searchItem, "$item");
                // Any exception from the listener is printed and swallowed, so a failing selection
                // handler cannot crash the click. A null listener turns the click into a no-op.
                try {
                    ItemSelectionListener itemSelectionListener = handler.listener;
                    if (itemSelectionListener != null) {
                        itemSelectionListener.onItemSelected(searchItem);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
