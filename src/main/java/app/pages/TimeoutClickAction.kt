/*
 * Click handler for the timeout view: when the stored enabled flag is true and the view has a
 * listener, it logs and calls onTimeout, otherwise it does nothing.
 */
package app.pages

import android.util.Log
import com.obvomex.baselibrary.custompages.AMSPageListComposeView

class TimeoutClickAction(
    private val enabled: Boolean,
    private val view: AMSPageListComposeView
) : () -> Unit {
    override fun invoke() {
        // enabled is fixed when the action is built, so later changes elsewhere do not affect this
        // instance.
        if (enabled) {
            val listView = view
            if (listView.listener != null) {
                Log.d("Base Library", "On Time Out clicked")
                listView.listener!!.onTimeout()
            }
        }
    }
}
