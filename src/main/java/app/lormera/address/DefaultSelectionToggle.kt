/*
 * Flips the checkout fragment's radioDefaultSelection flag and copies the new value into the
 * Compose state, so the radio shown matches the flag.
 */
package app.lormera.address

import androidx.compose.runtime.MutableState

class DefaultSelectionToggle(
    private val fragment: CheckoutFragment,
    private val selected: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        fragment.radioDefaultSelection = !fragment.radioDefaultSelection
        selected.value = fragment.radioDefaultSelection
    }
}
