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

    /** The card's names for the same events: a tap, the heart on and off, the stepper. */
    fun onProductClick(product: ProductItem) = onItemClick(product)

    fun addToFavorites(id: String, callback: (Boolean) -> Unit) = checkAvailability(id, callback)

    fun removeFromFavorites(id: String, callback: (Boolean) -> Unit) = checkEligibility(id, callback)

    fun onQuantityChanged(product: ProductItem, quantity: Int) = onItemAction(product, quantity)
}
