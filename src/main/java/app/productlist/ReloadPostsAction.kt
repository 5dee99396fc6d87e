package app.productlist

import androidx.compose.runtime.MutableState
import com.obvomex.baselibrary.custompost.AMSPostListComposeView

/**
 * Marks the list as loading and asks the listener to retry loading posts.
 */
class ReloadPostsAction(
    val view: AMSPostListComposeView,
    val loadingState: MutableState<Boolean>,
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
