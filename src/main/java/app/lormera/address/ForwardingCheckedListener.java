/*
 * Forwards a compound button's new checked state to a one-argument callback.
 */
package app.lormera.address;

import android.widget.CompoundButton;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ForwardingCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Function1 onDataInput;

    public ForwardingCheckedListener(Function1 onDataInput) {
        this.onDataInput = onDataInput;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        int i = CheckoutFragment.index;
        Function1 onDataInput = this.onDataInput;
        Intrinsics.checkNotNullParameter(onDataInput, "$onDataInput");
        // The boolean is passed as text, so the receiver gets the string "true" or "false" rather
        // than a Boolean.
        onDataInput.invoke(String.valueOf(isChecked));
    }
}
