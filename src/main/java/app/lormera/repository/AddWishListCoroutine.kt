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
