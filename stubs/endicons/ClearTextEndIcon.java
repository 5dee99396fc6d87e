/*
 * Stand-in for material's ClearTextEndIconDelegate (a TextInputLayout's clear-text end icon) under
 * the name endicons.ClearTextEndIcon that ToolbarClickListener's default case names: the edit text
 * it clears, and the icon, shown only while there is text to clear.
 */
package endicons;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public final class ClearTextEndIcon {
    public EditText editText;
    private final View icon;

    public ClearTextEndIcon(EditText editText, View icon) {
        this.editText = editText;
        this.icon = icon;
    }

    public void refreshIconState() {
        // Shown regardless of focus, unlike material's delegate.
        icon.setVisibility(editText != null && !TextUtils.isEmpty(editText.getText()) ? View.VISIBLE : View.GONE);
    }
}
