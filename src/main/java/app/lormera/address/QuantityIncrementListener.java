/*
 * Handles the plus button of a product's quantity control on the dashboard. It reads the shown
 * count, adds one, and either rejects the step with an error animation when it would exceed the
 * product's stock, or updates the cart and the shown count.
 */
package app.lormera.address;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.lormera.android.R;
import app.lormera.android.network.models.asyncDashboard.Value;

import kotlin.jvm.internal.Intrinsics;

public final class QuantityIncrementListener implements View.OnClickListener {
    public final TextView quantityText;
    public final Value product;
    public final DashboardFragment owner;
    public final RelativeLayout errorLayout;

    public QuantityIncrementListener(TextView quantityText, Value product , DashboardFragment owner, RelativeLayout errorLayout) {
        this.quantityText = quantityText;
        this.product = product;
        this.owner = owner;
        this.errorLayout = errorLayout;
    }

    @Override
    public final void onClick(View view) {
        TextView quantityText = this.quantityText;
        Intrinsics.checkNotNullParameter(quantityText, "$quantityText");
        Value product = this.product;
        Intrinsics.checkNotNullParameter(product, "$product");
        DashboardFragment owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // The shown text must parse as an int, or NumberFormatException is thrown.
        int newQty = Integer.parseInt(quantityText.getText().toString()) + 1;
        Integer stockQuantity = product.getStock_quantity();
        // A null stock quantity means no limit. Example: with stock 5, a shown "5" gives 6, so the
        // error animation plays and nothing changes; a shown "4" gives 5, which is allowed and
        // shown.
        if (stockQuantity != null && newQty > stockQuantity.intValue()) {
            Animation animation = AnimationUtils.loadAnimation(owner.getContext(), R.anim.error_animation);
            errorLayout.startAnimation(animation);
        } else {
            DashboardFragment.updateCartQuantity(owner, product, newQty);
            quantityText.setText(String.valueOf(newQty));
        }
    }
}
