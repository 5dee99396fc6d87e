/*
 * No-argument action that asks the view's listener to retry, and does nothing when no listener is
 * set.
 */
package app.productlist

import com.obvomex.baselibrary.custompost.AMSProductListComposeView

class RetryProductsAction(
    private val view: AMSProductListComposeView
) : () -> Unit {
    override fun invoke() {
        view.listener?.onRetry()
    }
}
