/*
 * No-argument action that forwards a load-more request to the view's listener, and does nothing
 * when none is set.
 */
package app.productlist

import com.obvomex.baselibrary.custompost.AMSProductListComposeView

class LoadMoreProductsAction(
    private val view: AMSProductListComposeView
) : () -> Unit {
    override fun invoke() {
        view.listener?.onLoadMore()
    }
}
