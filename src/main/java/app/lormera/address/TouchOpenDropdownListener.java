/*
 * On touch, focuses the given dropdown and opens its list, then decides whether to consume the
 * touch based on the checkout view model's selected country. The touch is left unconsumed only
 * when a country code is set and that country has no states.
 */
package app.lormera.address;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import app.lormera.android.network.models.countries.State;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;
import app.viewmodel2.FieldEditorViewModel;

public final class TouchOpenDropdownListener implements View.OnTouchListener {
    public final AutoCompleteTextView dropdown;
    public final CheckoutFragment owner;

    public TouchOpenDropdownListener(AutoCompleteTextView dropdown, CheckoutFragment owner) {
        this.dropdown = dropdown;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int i = CheckoutFragment.index;
        CheckoutFragment owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        AutoCompleteTextView dropdown = this.dropdown;
        dropdown.requestFocus();
        dropdown.showDropDown();
        // The selected country and its code must be non-null here; an empty code means no country
        // is chosen yet, and then the touch is consumed.
        int length = ((CharSequence) ((FieldEditorViewModel) owner.getViewModel()).getSelectedCountry().code).length();
        boolean consumed = false;
        // With a country set but no states for it, the touch is not consumed
        if (length != 0) {
            Collection<State> states = (Collection) ((FieldEditorViewModel) owner.getViewModel()).getSelectedCountry().states;
            // Example: code "FR" with a null or empty states list returns false, so the view's own
            // touch handling runs next; "FR" with states, or an empty code, returns true.
            if (states == null || states.isEmpty()) {
                return consumed;
            }
        }

        return true;
    }
}
