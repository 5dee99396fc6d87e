package app.lormera.repository

import app.lormera.android.network.models.wishlist.AddWishList

/**
 * Removes a wishlist entry; the authorization value scopes the headers while the body names the item.
 */
class ProductRemoveWishListCoroutine(
    private val repository: ProductDetailsRepository,
    private val authorization: String,
    private val url: String,
    private val body: AddWishList
) {
    suspend operator fun invoke() = repository.apiInterface.removeFromWishList(url, repository.buildHeaders(authorization), body)
}
