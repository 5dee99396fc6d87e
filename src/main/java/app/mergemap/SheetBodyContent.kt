/*
 * Lays out the body of the bottom-sheet scaffold. The merge map fills the box, and while the
 * show-card flag is up, a card for the selected item sits over the bottom-start corner. Map
 * results go to a SheetResultHandler, which can collapse the sheet, raise that flag and set the
 * selected id this body reads back.
 */
package app.mergemap

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.obvomex.baselibrary.mergeapp.AMSMergeComposeView
import kotlinx.coroutines.CoroutineScope

internal class SheetBodyContent(
    private val mergeView: AMSMergeComposeView,
    private val markerSource: MarkerModel,
    private val selectedIdState: MutableState<String>,
    private val scope: CoroutineScope,
    private val sheetState: BottomSheetScaffoldState,
    private val showCardState: MutableState<Boolean>
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(it: PaddingValues) {
        Box(modifier = Modifier.fillMaxSize()) {
            // A new SheetResultHandler is built on each composition, all sharing the same states.
            mergeView.MergeMap(
                markerSource, selectedIdState.value,
                SheetResultHandler(scope, sheetState, showCardState, selectedIdState)
            )

            if (showCardState.value) {
                Box(modifier = Modifier.align(Alignment.BottomStart).padding(it)) {
                    // The card shows the first item whose id equals the selected id. A null list
                    // or no match shows nothing, even while the flag is up.
                    mergeView.mergeItems?.let { list ->
                        list.filter { item -> item.id == selectedIdState.value }
                            .takeIf { it.isNotEmpty() }
                            ?.let { mergeView.MergeItemCard(it[0]) }
                    }
                }
            }
        }
    }
}
