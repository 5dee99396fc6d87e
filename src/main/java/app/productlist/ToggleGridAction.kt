package app.productlist

import com.obvomex.baselibrary.custompost.AMSPostListComposeView
import r0.i1_2

/**
 * Switches the post list between grid and list layout.
 */
class ToggleGridAction(
    val view: AMSPostListComposeView,
    val gridState: i1_2<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Toggling is ignored while either lock is set.
        if (!view.actionsLocked && !view.gridLocked) {
            view.setGrid(!view.isGrid)
            // The view flag and the Compose state are flipped together so they stay in step.
            gridState.value = !gridState.value
            view.refreshLayout()
        }
    }
}
