/*
 * Acts on a result triple. When the first flag is set, it launches a sheet collapse in the scope
 * without waiting for it. When the second flag is set, it raises the show-card flag and stores the
 * third value as the selected id. The two flags are checked independently.
 */
package app.mergemap

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SheetResultHandler(
    private val scope: CoroutineScope,
    private val sheetState: BottomSheetScaffoldState,
    private val showCardState: MutableState<Boolean>,
    private val selectedIdState: MutableState<String>
) : (Triple<Boolean, Boolean, String>) -> Unit {

    override fun invoke(it: Triple<Boolean, Boolean, String>) {
        if (it.first) scope.launch { SheetCollapseCoroutine(sheetState).collapse() }
        if (it.second) {
            showCardState.value = true
            selectedIdState.value = it.third
        }
    }
}
