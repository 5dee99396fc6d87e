package app.productlist

/**
 * Listener for post list actions.
 */
interface PostListListener {
    fun onRefresh()
    fun onLoadMore()
    fun onRetry()
    /**
     * The callback receives the result of the check instead of it being returned, so the result
     * may arrive later.
     */
    fun checkAvailability(alertMsg: String, callback: (Boolean) -> Unit)
    fun onItemClick(product: ProductItem)
    fun checkEligibility(alertMsg: String, callback: (Boolean) -> Unit)
    fun onItemAction(product: ProductItem, quantity: Int)
}
