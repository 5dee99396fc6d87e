package app.lormera.address

import android.app.AlertDialog
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.lormera.android.R
import app.lormera.android.network.models.checkoutFields.CustomCheckoutField
import app.lormera.android.network.models.checkoutFields.MultipleOptionData
import base.GenericListAdapter
import callbacks.DataInputCallback
import com.google.android.material.textfield.TextInputEditText

// The checkout fields' inputs hand each value to the field's userInput through the CheckoutField*
// setters; these are the forms the Java listeners take them in.

/** A text field's value. */
class TextFieldInputHandler(private val field: CustomCheckoutField) : DataInputCallback {
    /**
     * data.toString() turns a null value into the text "null".
     */
    override fun invoke(data: Any?) = CheckoutFieldInputAction(field)(data.toString())
}

/** A checkbox's value, "true" or "false". */
class CheckboxInputHandler(private val field: CustomCheckoutField) : DataInputCallback {
    override fun invoke(data: Any?) = CheckoutFieldInputSetter(field)(data.toString())
}

/** A radio group's chosen option. */
class RadioInputHandler(private val field: CustomCheckoutField) : DataInputCallback {
    override fun invoke(data: Any?) = CheckoutFieldSetter(field)(data.toString())
}

/** A multi-select field's chosen options, joined by ", ". */
class MultiSelectInputHandler(private val field: CustomCheckoutField) : DataInputCallback {
    override fun invoke(data: Any?) = CheckoutFieldDataSetter(field)(data.toString())
}

/** A dropdown's chosen item. */
class ItemSelectedLambda(field: CustomCheckoutField) : (String) -> Unit by CheckoutFieldSetter(field)

/** A picked value: shown in the input, then handed on. */
class InputTextCallback(private val input: TextInputEditText, private val onDataInput: (String) -> Unit) : DataInputCallback {
    /**
     * A new TextChangeListener is made for each value.
     */
    override fun invoke(data: Any?) = TextChangeListener(input, onDataInput)(data.toString())
}

/** The multi-select dialog's result: shown in the field, then handed on. */
class MultiSelectResultListener(private val field: EditText, private val onDataInput: DataInputCallback) : (String) -> Unit {
    override fun invoke(text: String) {
        // The field shows the joined text first, then onDataInput gets the same string.
        field.setText(text)
        onDataInput(text)
    }
}

/** An option's name, for joining the chosen ones. */
object OptionNameTransform : (MultipleOptionData) -> CharSequence {
    override fun invoke(option: MultipleOptionData): CharSequence = option.name
}

/** Binds an option row of the multi-select dialog: its checkbox shows and sets whether it is chosen. */
class OptionRowBinder(private val items: ArrayList<MultipleOptionData>) :
    (Int, MultipleOptionData, List<MultipleOptionData>, View) -> Unit {
    override fun invoke(position: Int, option: MultipleOptionData, list: List<MultipleOptionData>, row: View) {
        val checkBox = row.findViewById<CheckBox>(R.id.cb_option)
        // The old listener is removed before isChecked is set. Otherwise a recycled row's listener
        // would fire for the new option.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.text = option.name
        checkBox.isChecked = option.isSelected
        // The listener gets the full items list, not list, which may be the filtered one.
        checkBox.setOnCheckedChangeListener(OptionCheckedListener(items, checkBox))
    }
}

/** The multi-select dialog's search: shows the options whose name holds the text. */
class SearchQueryListener(
    private val list: RecyclerView,
    private val items: ArrayList<MultipleOptionData>,
    private val adapter: GenericListAdapter<MultipleOptionData>
) : SearchView.OnQueryTextListener {
    /**
     * Submitting filters just as typing does, and reports the query as handled.
     */
    override fun onQueryTextSubmit(query: String?): Boolean = onQueryTextChange(query)

    override fun onQueryTextChange(newText: String?): Boolean {
        // The filter always starts from the full items, so null or empty text shows every option
        // again. Matching is case-insensitive and on any part of the name.
        adapter.setItems(items.filter { it.name.contains(newText.orEmpty(), ignoreCase = true) })
        // Back to the top, since the earlier position may lie past the filtered list's end.
        list.scrollToPosition(0)
        return true
    }
}

/** Closes the dialog (the multi-select dialog's Cancel). */
class DismissClickListener(private val dialog: AlertDialog, @Suppress("UNUSED_PARAMETER") caseId: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
