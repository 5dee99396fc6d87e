package app.mergemap

import androidx.compose.material.BottomSheetScaffoldState

/**
 * Wraps the sheet state so collapsing it can run from a coroutine.
 */
internal class SheetCollapseCoroutine(private val sheetState: BottomSheetScaffoldState) {
    suspend fun collapse() { sheetState.bottomSheetState.collapse() }
}
