/*
 * Expands the bottom sheet; being suspend, it must run inside a coroutine.
 */
package app.mergemap

import androidx.compose.material.BottomSheetScaffoldState

internal class SheetShowCoroutine(private val sheetState: BottomSheetScaffoldState) {
    suspend fun show() { sheetState.bottomSheetState.expand() }
}
