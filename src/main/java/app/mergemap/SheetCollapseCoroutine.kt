package app.mergemap

import l0.e_2
import l0.n0_2
import l0.r0_2

/**
 * Wraps the sheet state so collapsing it can run from a coroutine.
 */
internal class SheetCollapseCoroutine(private val sheetState: n0_2) {
    suspend fun collapse() { e_2.d(sheetState.a.a, r0_2.Collapsed) }
}
