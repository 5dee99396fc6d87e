package app.productlist

import com.obvomex.baselibrary.custompost.AMSPostListComposeView
import r0.i1_2

/**
 * Marks the list as loading and asks the listener to load more posts.
 */
class ShowLoadingAction(
    val view: AMSPostListComposeView,
    val loadingState: i1_2<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The loading flag is set even when actions are locked; only the listener call is
        // suppressed.
        loadingState.value = true
        if (!view.actionsLocked) {
            // Nothing is requested when the listener is null.
            view.listener?.onLoadMore()
        }
    }
}
