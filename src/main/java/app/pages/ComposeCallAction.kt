/*
 * Wraps a call to AMSPageListComposeView.StateView as a (Composer, Int) -> Unit function, holding
 * the view, state ordinal, enabled flag and change flags until it is invoked.
 */
package app.pages

import androidx.compose.runtime.Composer
import com.obvomex.baselibrary.custompages.AMSPageListComposeView

class ComposeCallAction(
    private val view: AMSPageListComposeView,
    private val stateOrdinal: Int,
    private val enabled: Boolean,
    private val changed: Int
) : (Composer, Int) -> Unit {
    /**
     * Ignores changedFlags and passes the stored changed value with bit 0 set, so 4 becomes 5 and
     * 5 stays 5.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        AMSPageListComposeView.StateView(view, stateOrdinal, enabled, composer, changed or 1)
    }
}
