/*
 * Turns a date picked in a date dialog into day/month/year text and hands it to a data-input
 * callback.
 */
package app.lormera.address;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import callbacks.DataInputCallback;
import kotlin.jvm.internal.Intrinsics;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final DataInputCallback onDateSet;

    public DateSetListener(DataInputCallback dataInputCallback) {
        this.onDateSet = dataInputCallback;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        int i = CheckoutFieldsFragment.initMarker;
        DataInputCallback onDateSet = this.onDateSet;
        Intrinsics.checkNotNullParameter(onDateSet, "$onDateSet");
        // The picker's month is zero-based, hence the +1. For example, day 7, month 0 and year Y
        // become "7/ 1/ Y", with a space after each slash.
        onDateSet.invoke(dayOfMonth + "/ " + (month + 1) + "/ " + year);
    }
}
