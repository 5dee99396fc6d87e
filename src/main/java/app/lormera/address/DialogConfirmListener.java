package app.lormera.address;

import android.content.DialogInterface;

import databinding.CartBinding;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

/**
 * Removes the cart item at position once the dialog is confirmed.
 */
public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final CartFragment cartFragment;
    public final int position;

    public DialogConfirmListener(CartFragment cartFragment, int position) {
        this.cartFragment = cartFragment;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = CartFragment.initMarker;
        CartFragment this$0 = this.cartFragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.removeItem(this.position);
        Collection collection = this$0.cartItems;
        boolean z = true;
        // A null collection is treated the same as an empty one.
        if (!(collection == null || collection.isEmpty())) {
            z = false;
        }
        // once no items remain, the list is hidden and the empty state shown
        if (!(!z)) {
            ((CartBinding) this$0.getBinding()).cartListLayout.setVisibility(8);
            ((CartBinding) this$0.getBinding()).emptyCartLayout.setVisibility(0);
        }
    }
}
