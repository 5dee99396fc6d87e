/*
 * Toggles the expanded state, but only while the list held in the state has at least one item.
 */
package app.lormera.address

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class ToggleWhenListHasItems(
    private val state: MutableState<ArrayList<String>>,
    private val expandedState: MutableState<Boolean>
) :
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // With an empty list, expandedState is left as it was, so a click neither opens nor closes
        // the menu.
        if (!state.value.isNullOrEmpty()) {
            expandedState.value = expandedState.value.not()
        }
    }

}
