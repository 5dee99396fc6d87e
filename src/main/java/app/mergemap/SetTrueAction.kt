/*
 * Sets the captured Boolean state to true on every call.
 */
package app.mergemap

import androidx.compose.runtime.MutableState

internal class SetTrueAction(private val flagState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flagState.value = true
    }
}
