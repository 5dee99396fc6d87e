/*
 * Handles the minus button of a product's quantity control on the dashboard. It reads the count
 * shown in a TextView, lowers it by one, and either updates the cart with the new count or, at
 * zero, hides the quantity controls and shows the add-to-cart button again. The shown text is the
 * only source of the current count.
 */
package app.lormera.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.lormera.android.network.models.asyncDashboard.Value;

import kotlin.jvm.internal.Intrinsics;

public final class QuantityDecrementListener implements View.OnClickListener {
    public final ImageView deleteQuantity;
    public final TextView quantityText;
    public final DashboardFragment owner;
    public final Value product;
    public final ImageView addToCart;
    public final ImageView addQuantity;

    public QuantityDecrementListener(ImageView addToCart, ImageView addQuantity, ImageView deleteQuantity,
                                     TextView quantityText, Value product, DashboardFragment owner) {
        this.deleteQuantity = deleteQuantity;
        this.quantityText = quantityText;
        this.owner = owner;
        this.product = product;
        this.addToCart = addToCart;
        this.addQuantity = addQuantity;
    }

    @Override
    public final void onClick(View view) {
        TextView quantityText = this.quantityText;
        Intrinsics.checkNotNullParameter(quantityText, "$quantityText");
        DashboardFragment owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Value product = this.product;
        Intrinsics.checkNotNullParameter(product, "$product");
        ImageView addToCart = this.addToCart;
        Intrinsics.checkNotNullParameter(addToCart, "$addToCart");
        ImageView addQuantity = this.addQuantity;
        Intrinsics.checkNotNullParameter(addQuantity, "$addQuantity");
        ImageView deleteQuantity = this.deleteQuantity;
        Intrinsics.checkNotNullParameter(deleteQuantity, "$deleteQuantity");
        // The shown text must be a whole number, or parseInt throws NumberFormatException.
        int newQty = Integer.parseInt(quantityText.getText().toString());
        newQty += -1;
        // Example: "3" gives 2, which updates the cart and shows "2"; "1" gives 0, which swaps the
        // controls back to the add button and reports 0 to the cart. A shown value of 0 or below
        // gives a negative result, and then nothing happens.
        if (newQty > 0) {
            DashboardFragment.updateCartQuantity(owner, product, newQty);
            quantityText.setText(String.valueOf(newQty));
        } else if (newQty == 0) {
            // The quantity text is only hidden, not reset, so it still reads "1" while hidden.
            quantityText.setVisibility(View.GONE);
            addToCart.setVisibility(View.VISIBLE);
            addQuantity.setVisibility(View.GONE);
            deleteQuantity.setVisibility(View.GONE);
            // The cart is told about quantity 0 after the views have already been switched.
            DashboardFragment.updateCartQuantity(owner, product, newQty);
        }
    }
}
