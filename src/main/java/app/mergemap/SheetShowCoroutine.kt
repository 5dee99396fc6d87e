package app.mergemap

import l0.n0_2

/**
 * Wraps the sheet state so showing it can run from a coroutine.
 */
internal class SheetShowCoroutine(private val sheetState: n0_2) {
    suspend fun show() { sheetState.a.b() }
}
