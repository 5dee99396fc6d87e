/*
 * No-argument action that flips a Boolean Compose state on each call, for example from false to
 * true.
 */
package app.productlist

import androidx.compose.runtime.MutableState

class ToggleStateAction(
    private val selectedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        selectedState.value = !selectedState.value
    }
}
