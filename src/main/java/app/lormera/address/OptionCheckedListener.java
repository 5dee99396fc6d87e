/*
 * Keeps a list of option objects in step with one checkbox: when the box changes, the option whose
 * name equals the checkbox text gets its selected flag set to the new state.
 */
package app.lormera.address;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.lormera.android.network.models.checkoutFields.MultipleOptionData;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;

public final class OptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final CheckBox checkBox;
    public final ArrayList items;

    public OptionCheckedListener(ArrayList items, CheckBox checkBox) {
        this.items = items;
        this.checkBox = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        Iterable items = this.items;
        Intrinsics.checkNotNullParameter(items, "$array");
        for (MultipleOptionData option : (Iterable<MultipleOptionData>) items) {
            if (Intrinsics.areEqual(option.getName(), this.checkBox.getText())) {
                option.setSelected(isChecked);
                // Only the first matching option is updated; any later option with the same name
                // keeps its old flag.
                return;
            }
        }

        // If no option has a matching name, the listener throws NoSuchElementException, so every
        // checkbox text must match an option in the list.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }
}
