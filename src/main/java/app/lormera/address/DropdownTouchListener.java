/*
 * On any touch, focuses the given AutoCompleteTextView and opens its suggestion list.
 */
package app.lormera.address;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

public final class DropdownTouchListener implements View.OnTouchListener {
    public final AutoCompleteTextView dropdown;

    public DropdownTouchListener(AutoCompleteTextView dropdown) {
        this.dropdown = dropdown;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int i = CheckoutFieldsFragment.index;
        AutoCompleteTextView dropdown = this.dropdown;
        dropdown.requestFocus();
        dropdown.showDropDown();
        // Returning true consumes every touch event, so the view's own touch handling does not run
        // after this.
        return true;
    }
}
