package app.productlist

import androidx.compose.runtime.MutableState
import com.obvomex.baselibrary.custompost.AMSPostListComposeView

/**
 * Marks the list as loading and asks the listener to load more posts.
 */
class ShowLoadingAction(
    val view: AMSPostListComposeView,
    val loadingState: MutableState<Boolean>,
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
