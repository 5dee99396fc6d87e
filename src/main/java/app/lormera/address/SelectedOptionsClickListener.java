/*
 * Confirms a multi-select dialog: it collects the options whose selected flag is set, joins them
 * into one string, hands that to the data callback and closes the dialog.
 */
package app.lormera.address;

import android.app.AlertDialog;
import android.view.View;

import app.lormera.android.network.models.checkoutFields.MultipleOptionData;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SelectedOptionsClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final ArrayList items;
    public final Function1 onDataInput;

    public SelectedOptionsClickListener(ArrayList items, MultiSelectResultListener onDataInput,
                                        AlertDialog dialog) {
        this.items = items;
        this.onDataInput = onDataInput;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = CheckoutFieldsFragment.index;
        Iterable items = this.items;
        Intrinsics.checkNotNullParameter(items, "$array");
        Function1 onDataInput = this.onDataInput;
        Intrinsics.checkNotNullParameter(onDataInput, "$onDataInput");
        // Options are collected in list order, so the joined text keeps their original order.
        ArrayList result = new ArrayList();
        for (Object element : items) {
            if (((MultipleOptionData) element).isSelected()) {
                result.add(element);
            }
        }

        // Joined with ", " and no prefix or postfix; a limit of -1 means no truncation, and
        // OptionNameTransform turns each option into the text that is joined. With nothing
        // selected the callback receives an empty string.
        onDataInput.invoke(CollectionsKt.joinToString(result, ", ", "", "", -1, "...", OptionNameTransform.INSTANCE));
        // The dialog is dismissed only after the callback has run.
        this.dialog.dismiss();
    }
}
