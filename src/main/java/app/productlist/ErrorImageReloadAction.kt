/*
 * Click action for the error picture: when the view has a listener, it refreshes the view's paging
 * adapter and then calls the listener's onRefresh; otherwise it does nothing.
 */
package app.productlist

import com.obvomex.baselibrary.custompost.AMSProductListComposeView

class ErrorImageReloadAction(
    private val view: AMSProductListComposeView
) : () -> Unit {
    override fun invoke() {
        if (view.listener != null) {
            view.pagingAdapter?.refresh()
            view.listener?.onRefresh()
        }
    }
}
