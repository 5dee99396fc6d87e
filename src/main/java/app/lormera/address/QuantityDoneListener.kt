/*
 * Handles the done key of the product screen's quantity field, the only editor action it consumes:
 * it clears the field's focus and hides the soft keyboard.
 */
package app.lormera.address

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

/**
 * The quantity field's done key: closes the keyboard.
 */
class QuantityDoneListener(private val fragment: ProductDetailFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Other actions return false, so the field handles them itself.
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        view.clearFocus()
        val keyboard = fragment.requireContext().getSystemService(InputMethodManager::class.java)
        keyboard?.hideSoftInputFromWindow(view.windowToken, 0)
        return true
    }
}
