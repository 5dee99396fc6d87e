/*
 * Stand-in for material's BottomSheetScaffoldState under its short name l0.n0_2 (app/mergemap):
 * hands on to the real one. a = its bottom sheet; on that, a = the real BottomSheetState (whose
 * collapse/expand animate the sheet) and b() = expand().
 */
package l0

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetState

class n0_2(val scaffoldState: BottomSheetScaffoldState) {
    val a = Sheet(scaffoldState.bottomSheetState)

    class Sheet(val a: BottomSheetState) {
        suspend fun b() = a.expand()
    }
}
