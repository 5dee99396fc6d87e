package app.lormera.repository

import app.lormera.android.network.models.wishlist.AddWishList

/**
 * userId goes into buildHeaders, not the request body; addWishList is sent as given.
 */
suspend fun addWishList(
    repository: ProductListRepository,
    path: String,
    userId: String,
    addWishList: AddWishList
) = repository.api.addWishList(path, repository.buildHeaders(userId), addWishList)

/**
 * The add call as the function that safeApiCall runs: url is the wishlist-add address, userId the
 * authorization the headers carry.
 */
class AddWishListCoroutine(
    private val repository: ProductListRepository,
    private val url: String,
    private val userId: String,
    private val body: AddWishList
) : suspend () -> ArrayList<String> {
    override suspend fun invoke(): ArrayList<String> = addWishList(repository, url, userId, body)
}
