/*
 * Bridges a checkbox to a form's data-input callback, reporting each checked-state change as text.
 */
package app.lormera.address;

import android.widget.CompoundButton;

import callbacks.DataInputCallback;
import kotlin.jvm.internal.Intrinsics;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final DataInputCallback onDataInput;

    public CheckedChangeListener(CheckboxInputHandler handler) {
        this.onDataInput = handler;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        int i = CheckoutFieldsFragment.initMarker;
        DataInputCallback onDataInput = this.onDataInput;
        Intrinsics.checkNotNullParameter(onDataInput, "$onDataInput");
        // String.valueOf sends "true" when checked and "false" when unchecked. The button itself
        // is not passed on.
        onDataInput.invoke(String.valueOf(isChecked));
    }
}
