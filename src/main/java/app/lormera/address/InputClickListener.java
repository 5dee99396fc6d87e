/*
 * On click, asks the owning CheckoutFieldsFragment to open its picker and hands it a callback that
 * carries the target input field and the data callback. The constructor takes a
 * CheckoutFieldTextLambda but stores it only as a plain Function1.
 */
package app.lormera.address;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class InputClickListener implements View.OnClickListener {
    public final CheckoutFieldsFragment owner;
    public final TextInputEditText input;
    public final Function1 onDataInput;

    public InputClickListener(CheckoutFieldsFragment owner, TextInputEditText input,
                              CheckoutFieldTextLambda onDataInput) {
        this.owner = owner;
        this.input = input;
        this.onDataInput = onDataInput;
    }

    @Override
    public final void onClick(View view) {
        int i = CheckoutFieldsFragment.index;
        CheckoutFieldsFragment owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Function1 onDataInput = this.onDataInput;
        Intrinsics.checkNotNullParameter(onDataInput, "$onDataInput");
        // A new InputTextCallback is built on each click, so each picker opening gets its own
        // callback bound to this input field.
        owner.openPicker(new InputTextCallback(input, onDataInput));
    }
}
