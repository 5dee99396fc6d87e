/*
 * On click, asks the DashboardFragment to add the given dashboard product to the cart.
 */
package app.lormera.address;

import android.view.View;

import app.lormera.android.network.models.asyncDashboard.Value;

import kotlin.jvm.internal.Intrinsics;

public final class ProductAddClickListener implements View.OnClickListener {
    public final DashboardFragment owner;
    public final Value product;

    public ProductAddClickListener(DashboardFragment owner, Value product) {
        this.owner = owner;
        this.product = product;
    }

    @Override
    public final void onClick(View view) {
        int i = DashboardFragment.index;
        DashboardFragment owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Value product = this.product;
        Intrinsics.checkNotNullParameter(product, "$product");
        // The second argument is always an empty string from this listener, so whatever addToCart
        // takes there is left blank for this button.
        owner.addToCart(product, "");
    }
}
