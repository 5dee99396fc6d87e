/*
 * Emits one dropdown item per string in the state-held list, in list order, inside the caller's
 * column. An empty list emits nothing.
 */
package app.lormera.address

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class ListDropdownContent(
    private val list: MutableState<ArrayList<String>>,
    private val selected: MutableState<String>,
    private val expanded: MutableState<Boolean>
) {
    @Composable
    fun ColumnScope.invoke() {
        for (item in list.value) {
            // remember keeps the same click handler across recompositions until selected, item or
            // expanded changes.
            DropdownMenuItem(onClick = remember(selected, item, expanded) { ListItemSelectAction(selected, item, expanded) }) {
                StateItemText(item)
            }
        }
    }
}
