package myapps

import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.obvomex.baselibrary.myapp.AMSMyAppsView

/**
 * Follows the app list's loading: the progress bar shows while the first page loads, and an empty
 * result shows the "no apps" text. A failed load is shown by the view's onError.
 */
class MyAppsItemListener(private val view: AMSMyAppsView) : (CombinedLoadStates) -> Unit {
    override fun invoke(states: CombinedLoadStates) {
        val refresh = states.refresh
        // Follows refresh only (the first page or a reload), not later pages appending.
        view.progressBar.visibility = if (refresh is LoadState.Loading) View.VISIBLE else View.GONE
        if (refresh is LoadState.NotLoading) {
            // Read only after refresh finished, so the text never shows while the first page
            // loads.
            val empty = view.mainGridAdapter.itemCount == 0
            view.messageText.setText(app.lormera.android.R.string.my_apps_empty)
            view.messageText.visibility = if (empty) View.VISIBLE else View.GONE
        }
    }
}
