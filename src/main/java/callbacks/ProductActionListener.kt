package callbacks

/**
 * What a screen hears from the list header's search field and grid-or-list toggle.
 */
interface ProductActionListener {
    fun onTextChanged(textValue: String)

    /**
     * Neither method has a default, so every implementer must handle both.
     */
    fun onToggleChanged(isChecked: Boolean)
}
