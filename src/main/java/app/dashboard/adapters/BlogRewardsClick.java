/*
 * Runs one of four click actions, chosen by the kind integer passed in with its target and
 * payload. Kind 0 hands a blog Value to a one-argument callback. Kind 1 removes applied rewards
 * from a cart screen and recomputes its totals. Kind 2 forwards a row tap to its add-to-cart icon
 * while that icon is showing. Any other kind asks a custom page view's host to show a page model.
 * Each branch casts target and payload to its own types, so the kind must match what was stored.
 */
package app.dashboard.adapters;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.lormera.android.network.models.asyncDashboard.Value;
import app.lormera.android.network.models.defaultData.DefaultData;
import app.lormera.android.network.models.settings.SettingsData;

import com.obvomex.baselibrary.custompages.AMSCustomPageView;

import app.pages.PageHost;
import app.pages.PageModel;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.lormera.address.CartFragment;
import utils.DateFormatter;

public final class BlogRewardsClick implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public BlogRewardsClick(int kind, Object target, Object payload) {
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
                Function1 onBlogSelected = (Function1) target;
                Value blog = (Value) payload;
                Intrinsics.checkNotNullParameter(onBlogSelected, "$onBlogSelected");
                Intrinsics.checkNotNullParameter(blog, "$blog");
                onBlogSelected.invoke(blog);
                return;
            case 1:
                CartFragment cartFragment = (CartFragment) target;
                SettingsData settingsData = (SettingsData) payload;
                int position = CartFragment.cartPosition;
                Intrinsics.checkNotNullParameter(cartFragment, "this$0");
                DateFormatter dateFormatter = DateFormatter.instance;
                // rewardsText is a static field on DateFormatter, so clearing it resets state
                // shared by every caller, not only this cart.
                DateFormatter.rewardsText = "";
                // Visibility 8 is View.GONE, so the cancel icon, amount and heading stop taking up
                // layout space.
                cartFragment.getBinding().ivRewardsCancel.setVisibility(8);
                cartFragment.getBinding().tvRewardsAmount.setVisibility(8);
                cartFragment.getBinding().tvRewardsHeading.setVisibility(8);
                // settingsData may be null at construction, but this check throws a
                // NullPointerException before formatPrice uses it.
                Intrinsics.checkNotNull(settingsData);
                String amount = "0.0";
                DefaultData defaultData = cartFragment.defaultData;
                // If defaultData is unset, Kotlin's uninitialized-property exception is thrown, so
                // this branch needs the fragment's defaults loaded before the tap.
                if (defaultData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("defaultData");
                    throw null;
                }
                String currency_symbol = defaultData.getCurrency_symbol();
                // The currency symbol is rendered through Html.fromHtml (flag 63) before it
                // reaches formatPrice, and a null symbol becomes the empty string. The amount
                // formatted is the fixed text "0.0".
                String formatPrice = DateFormatter.formatPrice(amount, settingsData, Html.fromHtml(currency_symbol != null ? currency_symbol : "", 63).toString());
                // The leading minus shows the rewards line as a deduction, even though its value
                // is now zero.
                cartFragment.getBinding().tvRewardsAmount.setText(Html.fromHtml("-" + formatPrice, 63));
                // rewardsAmount is set to "0" before updateTotals is called, so the totals are
                // recomputed after the view model holds zero.
                cartFragment.getViewModel().rewardsAmount.setValue("0");
                cartFragment.updateTotals();
                return;
            case 2:
                ImageView addToCart = (ImageView) target;
                RelativeLayout root = (RelativeLayout) payload;
                Intrinsics.checkNotNullParameter(addToCart, "$addToCart");
                // Visibility 0 is View.VISIBLE, so the tap is replayed as a click on the visible
                // add-to-cart icon. Otherwise the row disables itself, and a disabled view gets no
                // further click callbacks.
                if (addToCart.getVisibility() == 0) {
                    addToCart.performClick();
                    return;
                } else {
                    root.setEnabled(false);
                    return;
                }
            default:
                AMSCustomPageView pageView = (AMSCustomPageView) target;
                PageModel custPage = (PageModel) payload;
                int viewConstant = AMSCustomPageView.initMarker;
                Intrinsics.checkNotNullParameter(pageView, "this$0");
                Intrinsics.checkNotNullParameter(custPage, "$custPage");
                // If the page view has no host listener, the click does nothing.
                PageHost pageHost = pageView.listener;
                if (pageHost != null) {
                    pageHost.showPageModel(custPage);
                    return;
                }
                return;
        }
    }
}
