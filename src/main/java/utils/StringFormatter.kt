/*
 * Shows a short toast from a fragment; requireContext throws if the fragment has no context.
 */
package utils

import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * The app's text helpers.
 */
object StringFormatter {
    @JvmStatic
    fun showToast(fragment: Fragment, message: String) {
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
