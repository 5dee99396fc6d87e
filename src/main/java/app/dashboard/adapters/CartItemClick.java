/*
 * Click listener that asks a checkout fragment's cartHelper to update one cart item. It passes
 * Boolean.TRUE, the item's list position boxed to Integer, and 0 as the last argument.
 */
package app.dashboard.adapters;

import android.view.View;

import app.lormera.android.network.models.cart.CartProductItem;

import kotlin.jvm.internal.Intrinsics;
import app.lormera.address.CheckoutFieldsFragment;

public final class CartItemClick implements View.OnClickListener {
    public final CheckoutFieldsFragment presenter;
    public final CartProductItem item;
    public final int position;

    public CartItemClick(CheckoutFieldsFragment presenter, CartProductItem item, int position) {
        this.presenter = presenter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        CheckoutFieldsFragment fragment = this.presenter;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        CartProductItem item = this.item;
        Intrinsics.checkNotNullParameter(item, "$item");
        // The position is the one captured at construction; it is not read again from the view
        // when clicked.
        fragment.cartHelper.updateItem(item, Boolean.TRUE, Integer.valueOf(this.position), 0);
    }
}
