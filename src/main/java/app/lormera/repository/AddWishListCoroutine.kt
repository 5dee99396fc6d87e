package app.lormera.repository

import app.lormera.android.network.models.wishlist.AddWishList

/**
 * authorization goes into buildHeaders, not the request body; addWishList is sent as given.
 */
suspend fun addWishList(
    repository: ProductListRepository,
    path: String,
    authorization: String,
    addWishList: AddWishList
) = repository.api.addWishList(path, repository.buildHeaders(authorization), addWishList)

/**
 * The add call as the function that safeApiCall runs: url is the wishlist-add address, authorization
 * the value the headers carry.
 */
class AddWishListCoroutine(
    private val repository: ProductListRepository,
    private val url: String,
    private val authorization: String,
    private val body: AddWishList
) : suspend () -> ArrayList<String> {
    override suspend fun invoke(): ArrayList<String> = addWishList(repository, url, authorization, body)
}
