/*
 * When a list item is clicked, passes the text form of the adapter's item at that position to the
 * data callback.
 */
package app.lormera.address;

import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final Function1 onDataInput;

    public ItemClickListener(ItemSelectedLambda onDataInput) {
        this.onDataInput = onDataInput;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int i = CheckoutFieldsFragment.index;
        Function1 onDataInput = this.onDataInput;
        Intrinsics.checkNotNullParameter(onDataInput, "$onDataInput");
        // The item at the position must be non-null, since its toString result is what the
        // callback receives.
        onDataInput.invoke(parent.getItemAtPosition(position).toString());
    }
}
