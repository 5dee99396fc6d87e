/*
 * Flips the post list between grid and list layout unless actions or the grid are locked, toggling
 * gridState alongside the view and then refreshing the layout.
 */
package app.productlist

import androidx.compose.runtime.MutableState
import com.obvomex.baselibrary.custompost.AMSPostListComposeView

/**
 * Switches the post list between grid and list layout.
 */
class ToggleGridAction(
    val view: AMSPostListComposeView,
    val gridState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (!view.actionsLocked && !view.gridLocked) {
            view.setGrid(!view.isGrid)
            gridState.value = !gridState.value
            view.refreshLayout()
        }
    }
}
