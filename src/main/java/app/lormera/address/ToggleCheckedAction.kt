/*
 * Used as a click handler: each call inverts the shared state, so two taps restore it.
 */
package app.lormera.address

import androidx.compose.runtime.MutableState

/**
 * Flips the checked state.
 */
class ToggleCheckedAction(
    private val checkedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        checkedState.value = !checkedState.value
    }
}
