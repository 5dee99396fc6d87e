/*
 * Click action that refreshes the view's paging adapter and then notifies its listener; it does
 * nothing while no listener is set.
 */
package app.productlist

import com.obvomex.baselibrary.custompost.AMSProductListComposeView

class ReloadProductsAction(
    private val view: AMSProductListComposeView
) : () -> Unit {
    override fun invoke() {
        if (view.listener != null) {
            view.pagingAdapter?.refresh()
            view.listener?.onRefresh()
        }
    }
}
