/*
 * Reports the chosen radio option to a data-input callback, as the list entry at the same position
 * as the checked button.
 */
package app.lormera.address;

import android.widget.RadioGroup;

import java.util.List;

import callbacks.DataInputCallback;
import kotlin.jvm.internal.Intrinsics;

public final class RadioSelectionListener implements RadioGroup.OnCheckedChangeListener {
    public final List list;
    public final DataInputCallback onDataInput;

    public RadioSelectionListener(List list, RadioInputHandler handler) {
        this.onDataInput = handler;
        this.list = list;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int i = CheckoutFieldsFragment.initMarker;
        DataInputCallback onDataInput = this.onDataInput;
        List list = this.list;
        Intrinsics.checkNotNullParameter(onDataInput, "$onDataInput");
        Intrinsics.checkNotNullParameter(list, "$list");
        // The checked id is mapped to the button's position among the group's children, so list
        // must be in the same order as the buttons. For example, checking the third child passes
        // list.get(2).
        onDataInput.invoke(list.get(group.indexOfChild(group.findViewById(checkedId))));
    }
}
