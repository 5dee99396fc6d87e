/*
 * Collapses the bottom sheet by animating it to its collapsed value; being suspend, it must run
 * inside a coroutine.
 */
package app.mergemap

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue
import compose.BottomSheets

internal class SheetCollapseCoroutine(private val sheetState: BottomSheetScaffoldState) {
    suspend fun collapse() { BottomSheets.animateTo(sheetState.bottomSheetState, BottomSheetValue.Collapsed) }
}
