/*
 * Loads the store's checkout fields and builds one label and one input view per field in a
 * container. Each input routes its value into the field object it was built for, through the
 * handlers of CheckoutFieldInputs. The loaded CheckoutFieldData is held in fields, and those same
 * field objects are what onContinue checks and saves. Text fields share one fieldListener,
 * replaced through setFieldListener, and FocusedFieldWatcher forwards typing to it. Continue stops
 * at the first required field left blank; otherwise the data is saved and the activity's
 * CheckoutViewModel is marked done before going back.
 */
package app.lormera.address

import android.app.Application
import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.checkoutFields.CheckoutFieldData
import app.lormera.android.network.models.checkoutFields.CustomCheckoutField
import app.lormera.android.network.models.checkoutFields.MultipleOptionData
import app.lormera.di.ServiceLocator
import app.lormera.repository.FieldEditorRepository
import app.lormera.repository.ShopUrls
import app.viewmodel2.FieldEditorViewModel
import base.BaseFragment
import callbacks.BaseFragmentCallbacks
import com.google.android.material.textfield.TextInputEditText
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import databinding.FragmentCheckoutFieldsBinding
import java.util.Calendar
import resource.Resource

/**
 * The store's own checkout fields (checkout-field-editor plugin): text, date, radio, checkbox,
 * dropdown and multi-select inputs, each handing its value to its field's userInput. Continue names
 * the first empty required field, or keeps the fields for the order and goes back to the summary.
 */
class CheckoutFieldsFragment : BaseFragment<FieldEditorViewModel, FragmentCheckoutFieldsBinding, FieldEditorRepository>(),
    BaseFragmentCallbacks {

    /** Changes a stored cart line (CartItemClick). */
    @JvmField
    val cartHelper = CartHelper(this)

    /**
     * Replaced on each successful load. The inputs write userInput into these objects, so what the
     * user typed is what onContinue reads and saves.
     */
    private var fields = CheckoutFieldData()
    /**
     * Null until setFieldListener is called; while it is null, FocusedFieldWatcher drops the
     * typing.
     */
    private var fieldListener: TextChangeListener? = null
    /**
     * True while FocusedFieldWatcher is handing text on, so a text change made during that
     * hand-off does not re-enter the watcher.
     */
    private var forwarding = false

    override fun getViewModelClass() = FieldEditorViewModel::class.java
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentCheckoutFieldsBinding.inflate(inflater, container, false)
    override fun createRepository() = FieldEditorRepository(ServiceLocator.createApi(helper))
    override fun getApplicationInstance(): Application = requireActivity().application

    /** Where the focused text field's typing goes (set when a text field gets the focus). */
    fun setFieldListener(listener: TextChangeListener) {
        fieldListener = listener
    }

    /** The date picker of a date field; the picked date goes to callback. */
    fun openPicker(callback: InputTextCallback) {
        // The picker opens on today's date; Calendar.MONTH is zero-based, the same as
        // DatePickerDialog expects.
        val today = Calendar.getInstance()
        DatePickerDialog(requireContext(), DateSetListener(callback), today.get(Calendar.YEAR),
            today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBar.setTitleBarHeading(getString(R.string.checkout_fields))
        binding.titleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.titleBar.setTitleBarListener(this)
        // Only Success builds the form; loading and error results leave the container as it is.
        viewModel.checkoutFields.observe(viewLifecycleOwner) { result ->
            if (result is Resource.Success) showFields(result.value)
        }
        viewModel.loadCheckoutFields(ShopUrls.checkoutFields)
        binding.btnContinue.setOnClickListener { onContinue() }
    }

    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton?) {
        setTitleBarLeftButton(buttonType ?: AMSTitleBar.LeftButtonType.BACK, this)
    }

    /** The fields of the checkout, by section. */
    fun fields(): List<CustomCheckoutField> = fields.billing + fields.shipping + fields.additional

    private fun showFields(data: CheckoutFieldData) {
        fields = data
        // Cleared first, so a repeated Success replaces the inputs instead of appending a second
        // set.
        binding.fieldsContainer.removeAllViews()
        fields().forEach { field ->
            binding.fieldsContainer.addView(TextView(requireContext()).apply {
                // Required fields get a trailing star, e.g. label "Phone" shows as "Phone *".
                text = if (field.required) field.label + " *" else field.label
            })
            binding.fieldsContainer.addView(inputFor(field).apply { tag = field.name })
        }
    }

    private fun inputFor(field: CustomCheckoutField): View {
        val context = requireContext()
        // Chosen by the type string; any type not listed here, including "textarea", gets the
        // plain text input.
        return when (field.type) {
            "checkbox" -> CheckBox(context).apply {
                // An empty placeholder falls back to the label as the checkbox's text.
                text = field.placeholder.ifEmpty { field.label }
                setOnCheckedChangeListener(CheckedChangeListener(CheckboxInputHandler(field)))
            }
            "radio" -> RadioGroup(context).apply {
                // Each button gets a generated id because RadioGroup reports the checked button by
                // id.
                field.options.forEach { option -> addView(RadioButton(context).apply { id = View.generateViewId(); text = option }) }
                setOnCheckedChangeListener(RadioSelectionListener(field.options, RadioInputHandler(field)))
            }
            "select" -> AutoCompleteTextView(context).apply {
                // TYPE_NULL keeps the keyboard away, so the value comes only from picking a
                // dropdown item.
                inputType = InputType.TYPE_NULL
                setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, field.options))
                setOnTouchListener(DropdownTouchListener(this))
                onItemClickListener = ItemClickListener(ItemSelectedLambda(field))
            }
            "multiselect" -> EditText(context).apply {
                // Not focusable, so a tap reaches the click listener instead of starting typing;
                // the options are wrapped anew each time the form is built.
                isFocusable = false
                hint = field.placeholder
                setOnClickListener(MultiSelectPopupClickListener(this, ArrayList(field.options.map { MultipleOptionData(it) }),
                    this@CheckoutFieldsFragment, MultiSelectInputHandler(field)))
            }
            "date" -> TextInputEditText(context).apply {
                // Not focusable, so the value is set only through the click listener and is never
                // typed.
                isFocusable = false
                hint = field.placeholder
                setOnClickListener(InputClickListener(this@CheckoutFieldsFragment, this, CheckoutFieldTextLambda(field)))
            }
            else -> TextInputEditText(context).apply {
                hint = field.placeholder
                if (field.type == "textarea") minLines = 3
                // The focus listener gets this fragment, the input and the field's
                // TextFieldInputHandler; the watcher added next forwards typing only while this
                // input has focus.
                onFocusChangeListener = DataInputFocusListener(this@CheckoutFieldsFragment, this, TextFieldInputHandler(field))
                addTextChangedListener(FocusedFieldWatcher(this))
            }
        }
    }

    /** Hands a focused text field's typing to the field listener its focus set. */
    private inner class FocusedFieldWatcher(private val input: EditText) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Skips changes made during a running hand-off, and changes to an input without focus,
            // such as text set from code.
            if (forwarding || !input.hasFocus()) return
            forwarding = true
            fieldListener?.invoke(s.toString())
            // Puts the cursor back at the end, in case the listener replaced the text.
            input.setSelection(input.length())
            forwarding = false
        }
    }

    private fun onContinue() {
        // Searched in billing, shipping, additional order, so only the first blank required field
        // is named; isBlank treats whitespace-only input as empty.
        val missing = fields().firstOrNull { it.required && it.userInput.isBlank() }
        if (missing != null) {
            Toast.makeText(requireContext(), getString(R.string.required_field, missing.label), Toast.LENGTH_SHORT).show()
            return
        }
        ApiData.saveCheckoutFieldsData(requireContext(), fields)
        // The flag lives in the activity-scoped CheckoutViewModel, which CheckoutFragment reads to
        // set showContinueButton when its view is built again.
        CheckoutSupport.checkoutViewModel(requireActivity()).customFieldsDone = true
        navigateBack()
    }

    companion object {
        @JvmField val index = 0
        @JvmField val initMarker = 0
        @JvmField val DEFAULT_INDEX = 0
    }
}
