/*
 * Dialog button handler that cancels the dialog it was pressed in and does nothing else. Which
 * button was pressed is ignored.
 */
package app.lormera.address;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = CartFragment.initMarker;
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.cancel();
    }
}
