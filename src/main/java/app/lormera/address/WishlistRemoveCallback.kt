package app.lormera.address

/**
 * The answer to the heart's removal from the wishlist: once the shop has taken it, the heart shows
 * the product as not on the wishlist.
 */
class WishlistRemoveCallback(private val fragment: ProductDetailFragment) : (Boolean) -> Unit {
    override fun invoke(removed: Boolean) {
        // On false nothing is called, so the heart stays as it was.
        if (removed) fragment.showWishlisted(false)
    }
}
