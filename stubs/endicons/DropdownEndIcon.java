/*
 * Stand-in for material's DropdownMenuEndIconDelegate (an exposed dropdown's arrow) under the name
 * endicons.DropdownEndIcon that NavigationClickListener's default case names: the arrow opens the
 * dropdown, or closes it while it shows.
 */
package endicons;

import android.widget.AutoCompleteTextView;

public final class DropdownEndIcon {
    private final AutoCompleteTextView field;

    public DropdownEndIcon(AutoCompleteTextView field) {
        this.field = field;
    }

    public void onIconClicked() {
        if (field.isPopupShowing()) {
            field.dismissDropDown();
        } else {
            field.requestFocus();
            field.showDropDown();
        }
    }
}
