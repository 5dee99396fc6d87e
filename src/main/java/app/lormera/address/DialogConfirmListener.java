/*
 * Confirms removal of one cart line. On the dialog button it removes the stored position from the
 * cart fragment, then swaps the list for the empty-cart view when that removal leaves nothing.
 */
package app.lormera.address;

import android.content.DialogInterface;
import android.view.View;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final CartFragment cartFragment;
    public final int position;

    public DialogConfirmListener(CartFragment cartFragment, int position) {
        this.cartFragment = cartFragment;
        // The position is fixed when the listener is made, so it must still index the same item
        // when the button is pressed.
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = CartFragment.initMarker;
        CartFragment fragment = this.cartFragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.removeItem(this.position);
        Collection collection = fragment.cartItems;
        boolean isEmpty = true;
        // A null list counts as empty here, the same as a list with no elements.
        if (!(collection == null || collection.isEmpty())) {
            isEmpty = false;
        }
        // once no items remain, the list is hidden and the empty state shown
        if (!(!isEmpty)) {
            fragment.getBinding().cartListLayout.setVisibility(View.GONE);
            fragment.getBinding().emptyCartLayout.setVisibility(View.VISIBLE);
        }
    }
}
