/*
 * Flips the flag only if the list held in state, read fresh on each call, has at least one item.
 */
package app.lormera.address

import androidx.compose.runtime.MutableState

class ExpandIfListNotEmpty(
    private val items: MutableState<ArrayList<String>>,
    private val flag: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val current = items.value
        if (current != null && current.isNotEmpty()) {
            flag.value = !flag.value
        }
    }
}
