package app.listener

/**
 * What the product list's screen hears from its paging source.
 */
interface ProductListListener {
    /** A page of products could not be loaded; isTimeout when the server did not answer in time. */
    fun onProductsFailed(page: Int, isTimeout: Boolean)
}
