package app.lormera.repository

import app.lormera.android.network.models.wishlist.AddWishList

/**
 * The product list's wishlist removal as the function that safeApiCall runs; the authorization
 * scopes the headers while the body names the product.
 */
class RemoveFromWishListCoroutine(
    private val repository: ProductListRepository,
    private val authorization: String,
    private val url: String,
    private val body: AddWishList
) : suspend () -> ArrayList<String> {
    /**
     * Each invoke sends a new request, so a safeApiCall that runs it twice removes twice.
     */
    override suspend fun invoke(): ArrayList<String> =
        repository.api.removeFromWishList(url, repository.buildHeaders(authorization), body)
}
