package app.productlist

import com.obvomex.baselibrary.custompost.AMSPostListComposeView
import r0.i1_2

/**
 * Marks the list as loading and asks the listener to retry loading posts.
 */
class ReloadPostsAction(
    val view: AMSPostListComposeView,
    val loadingState: i1_2<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The loading state is always raised; the retry request is skipped while actions are
        // locked.
        loadingState.value = true
        if (!view.actionsLocked) {
            // A null listener makes the retry a no-op.
            view.listener?.onRetry()
        }
    }
}
