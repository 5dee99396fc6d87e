/*
 * Opens a searchable multi-select dialog for a checkout field. It first marks as selected each
 * option in mainList whose name equals one of the comma-separated values already typed in the
 * field. Then it shows a dialog that lists the same options with checkboxes, filters them through
 * the search box, closes on cancel, and wires the done button with the list, the dialog and a
 * result listener built from the field and input callback. Every listener and the adapter share
 * the one mainList instance, so selections made in the dialog are on the same objects the done
 * button reads.
 */
package app.lormera.address;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lormera.android.R;
import app.lormera.android.network.models.checkoutFields.MultipleOptionData;

import base.GenericListAdapter;
import callbacks.DataInputCallback;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MultiSelectPopupClickListener implements View.OnClickListener {
    public final EditText searchField;
    public final ArrayList mainList;
    public final CheckoutFieldsFragment fragment;
    public final DataInputCallback onDataInput;

    public MultiSelectPopupClickListener(EditText searchField, ArrayList mainList, CheckoutFieldsFragment fragment, MultiSelectInputHandler onDataInput) {
        this.searchField = searchField;
        this.mainList = mainList;
        this.fragment = fragment;
        this.onDataInput = onDataInput;
    }

    @Override
    public final void onClick(View view) {
        int defaultIndex = CheckoutFieldsFragment.DEFAULT_INDEX;
        ArrayList mainList = this.mainList;
        Intrinsics.checkNotNullParameter(mainList, "$mainList");
        Fragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        DataInputCallback onDataInput = this.onDataInput;
        Intrinsics.checkNotNullParameter(onDataInput, "$onDataInput");
        EditText editText = this.searchField;
        String value = editText.getText().toString();
        // An empty field skips preselection. Selections are only ever set to true here, so options
        // already selected stay selected.
        if (value.length() > 0) {
            // Splits on a literal comma and trims each part before comparing. For example, "Red,
            // Blue" checks the names "Red" and "Blue".
            for (String option : (List<String>) StringsKt.split(value, new String[]{","}, false, 0)) {
                ArrayList matches = new ArrayList();
                Iterator it = mainList.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (Intrinsics.areEqual(((MultipleOptionData) next).getName(), StringsKt.trim(option).toString())) {
                        matches.add(next);
                    }
                }
                // If several options share a name, only the first one is selected.
                if (!matches.isEmpty()) {
                    ((MultipleOptionData) CollectionsKt.first(matches)).setSelected(true);
                }
            }
        }

        MultiSelectResultListener resultListener = new MultiSelectResultListener(editText, onDataInput);
        // The layout is inflated without a parent because it becomes the dialog's content view.
        View inflate = fragment.getLayoutInflater().inflate(R.layout.layout_multiselect_popup, null);
        SearchView searchView = inflate.findViewById(R.id.search_view);
        RecyclerView rvOptions = inflate.findViewById(R.id.rv_options);
        Button btnCancel = inflate.findViewById(R.id.btn_cancel);
        Button btnDone = inflate.findViewById(R.id.btn_done);
        // Expands the search view and requests focus so it opens ready for typing, not as an icon.
        searchView.setActivated(true);
        searchView.setQueryHint(fragment.getString(R.string.type_your_keyword));
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        searchView.setFocusable(false);
        searchView.requestFocusFromTouch();
        final Context dialogContext = fragment.requireContext();
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(dialogContext);
        alertDialogBuilder.setView(inflate);
        alertDialogBuilder.setCancelable(true);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        OptionRowBinder optionRowBinder = new OptionRowBinder(mainList);
        // Rows use the checkbox item layout and are bound by OptionRowBinder, which holds the same
        // list the adapter displays.
        GenericListAdapter genericListAdapter = new GenericListAdapter(R.layout.layout_item_checkbox, mainList, false, optionRowBinder);
        Context listContext = fragment.requireContext();
        rvOptions.setLayoutManager(new LinearLayoutManager(listContext));
        rvOptions.setAdapter(genericListAdapter);
        searchView.setOnQueryTextListener(new SearchQueryListener(rvOptions, mainList, genericListAdapter));
        // The cancel button only dismisses the dialog and applies no selection.
        btnCancel.setOnClickListener(new DismissClickListener(alertDialog, 0));
        btnDone.setOnClickListener(new SelectedOptionsClickListener(mainList, resultListener, alertDialog));
    }
}
