/*
 * Flips the flag when the list captured at construction is non-null and non-empty. Otherwise
 * nothing changes.
 */
package app.lormera.address

import androidx.compose.runtime.MutableState

class ExpandIfNotEmpty(
    private val list: ArrayList<String>?,
    private val flag: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (list != null && list.isNotEmpty()) {
            flag.value = !flag.value
        }
    }
}
