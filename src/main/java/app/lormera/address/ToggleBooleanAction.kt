/*
 * Inverts the flag on each call, so two calls restore it.
 */
package app.lormera.address

import androidx.compose.runtime.MutableState

class ToggleBooleanAction(private val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flag.value = !flag.value
    }
}
