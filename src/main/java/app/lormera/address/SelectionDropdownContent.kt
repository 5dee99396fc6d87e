/*
 * Emits one dropdown item per string in the list given at construction, in order. Each item's
 * click handler is built from the selection, expansion and query states.
 */
package app.lormera.address

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class SelectionDropdownContent(
    private val list: ArrayList<String>,
    private val selected: MutableState<String>,
    private val expanded: MutableState<Boolean>,
    private val query: MutableState<String>
) {
    @Composable
    fun ColumnScope.invoke() {
        for (item in list) {
            // remember reuses this handler until any of its four keys changes.
            DropdownMenuItem(onClick = remember(selected, item, expanded, query) { ClearSearchAction(selected, item, expanded, query) }) {
                CountryItemText(item)
            }
        }
    }
}
