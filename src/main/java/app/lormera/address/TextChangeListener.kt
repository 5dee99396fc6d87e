/*
 * Puts new text into the input field, then passes the same text to the onTextChanged callback.
 */
package app.lormera.address

import com.google.android.material.textfield.TextInputEditText

class TextChangeListener(
    private val textInput: TextInputEditText,
    private val onTextChanged: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(text: String) {
        textInput.setText(text)
        onTextChanged(text)
    }

}
