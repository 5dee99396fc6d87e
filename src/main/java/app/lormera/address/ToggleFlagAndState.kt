/*
 * Inverts both the fragment's toggled field and the flag on each call, so whether they match is
 * preserved.
 */
package app.lormera.address

import androidx.compose.runtime.MutableState

class ToggleFlagAndState(
    private val fragment: ShippingFragment,
    private val flag: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        fragment.toggled = !fragment.toggled
        flag.value = !flag.value
    }
}
