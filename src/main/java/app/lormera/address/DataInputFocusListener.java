/*
 * Listens for focus on a checkout text field. Each time the field gains focus, it gives the owning
 * fragment a new TextChangeListener built from that field and its input callback; losing focus
 * does nothing.
 */
package app.lormera.address;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import callbacks.DataInputCallback;
import kotlin.jvm.internal.Intrinsics;

public final class DataInputFocusListener implements View.OnFocusChangeListener {
    public final CheckoutFieldsFragment owner;
    public final TextInputEditText editText;
    /**
     * Stored under the callback interface type, though the constructor only accepts a
     * TextFieldInputHandler.
     */
    public final DataInputCallback onDataInput;

    public DataInputFocusListener(final CheckoutFieldsFragment owner, final TextInputEditText editText, final TextFieldInputHandler onDataInput) {
        this.owner = owner;
        this.editText = editText;
        this.onDataInput = onDataInput;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        final int defaultIndex = CheckoutFieldsFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(onDataInput, "$onDataInput");
        if (hasFocus) {
            owner.setFieldListener(new TextChangeListener(editText, onDataInput));
        }
    }
}
