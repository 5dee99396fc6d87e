/*
 * Adapts the merge view's bottom-sheet content to the sheet-content lambda shape; the column scope
 * it receives is not used.
 */
package app.mergemap

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.obvomex.baselibrary.mergeapp.AMSMergeComposeView

internal class SheetScaffoldContent(
    private val mergeView: AMSMergeComposeView
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        mergeView.BottomSheetContent()
    }
}
