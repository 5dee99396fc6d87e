/*
 * Stand-in for material's sheet animation helper under its short name l0.e_2 (app/mergemap):
 * d(state, target) animates the bottom sheet to the target value.
 */
package l0

import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue

object e_2 {
    suspend fun d(state: BottomSheetState, target: BottomSheetValue) {
        if (target == BottomSheetValue.Collapsed) state.collapse() else state.expand()
    }
}
