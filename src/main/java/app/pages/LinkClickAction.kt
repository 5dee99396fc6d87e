/*
 * Click handler that asks the page view's listener to open a tag's link with its title and false
 * for isMap. It does nothing when no listener is set.
 */
package app.pages

import app.tags.TagItem
import com.obvomex.baselibrary.custompages.AMSCustomPageView

class LinkClickAction(
    private val view: AMSCustomPageView,
    private val item: TagItem
) : () -> Unit {
    override fun invoke() {
        val listener = view.listener
        // The arguments are evaluated only when listener is non-null; in that case a null link or
        // title throws NullPointerException.
        listener?.openLink(item.link!!, item.title!!, false)
    }
}
