package app.lormera.address

/**
 * The answer to the heart's add to the wishlist: once the shop has taken it, the heart shows the
 * product as on the wishlist.
 */
class WishlistAddCallback(private val fragment: ProductDetailFragment) : (Boolean) -> Unit {
    override fun invoke(added: Boolean) {
        // On false nothing is called, so the heart stays as it was.
        if (added) fragment.showWishlisted(true)
    }
}
