/*
 * Builds the state dropdown's rows. Each entry in list.value becomes one DropdownMenuItem labelled
 * by StateItemLabel, and clicks go to a ResetNameOnSelect handler built from the name and expanded
 * states.
 */
package app.lormera.address

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import kotlin.jvm.internal.Lambda

class StateDropdownItems(
    private val list: MutableState<ArrayList<String>>,
    private val nameState: MutableState<String>,
    private val expandedState: MutableState<Boolean>
) :
    Lambda<Unit>(3), ComposableScopeContent<ColumnScope> {
    @Composable
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // list.value is read inside composition, so assigning a new list recomposes these rows.
        list.value.forEach {
            // Keyed on the three inputs, so each row's handler is reused until one of them
            // changes.
            val onClick = remember(nameState, it, expandedState) {
                ResetNameOnSelect(nameState, it, expandedState)
            }
            androidx.compose.material.DropdownMenuItem(
                onClick = onClick,
                content = StateItemLabel(it)
            )
        }
    }

}
