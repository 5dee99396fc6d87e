package app.productlist

/**
 * A tap on a post card: hands the post to the list's listener.
 */
class ItemClickAction(
    private val settings: PostCardSettings,
    private val product: ProductItem,
) : () -> Unit {
    /**
     * Only passes the post on. What a tap opens is up to onItemClick.
     */
    override fun invoke() {
        settings.onItemClick(product)
    }
}
