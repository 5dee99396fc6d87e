package listeners

import app.lormera.android.network.models.asyncDashboard.Value

/**
 * What a screen hears from a product list it fills: the list is ready, and a batch of products
 * (which tells the batch's kind) arrived.
 */
interface ProductListListener {
    fun onViewReady()

    /**
     * which tells the batch's kind, so one listener can tell batches apart.
     */
    fun onItemsLoaded(which: Int, items: List<Value>)
}
