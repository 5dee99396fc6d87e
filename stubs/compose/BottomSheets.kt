/*
 * material's BottomSheetState.animateTo(target), which material keeps internal, as app/mergemap's
 * sheet calls it: it collapses or expands the real sheet.
 */
package compose

import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue

object BottomSheets {
    suspend fun animateTo(state: BottomSheetState, target: BottomSheetValue) {
        if (target == BottomSheetValue.Collapsed) state.collapse() else state.expand()
    }
}
