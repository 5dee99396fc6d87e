package app.lormera.repository

import app.lormera.android.network.ApiInterface
import app.lormera.android.network.models.wishlist.AddWishList
import base.BaseRepository

/**
 * The two wishlist calls take url and token in opposite orders: add takes url first, remove takes
 * token first.
 */
class ProductListRepository(val api: ApiInterface) : BaseRepository() {
    /** Adds [body]'s product to the wishlist of the user whose Authorization is [token]; the user's wishlist ids after it. */
    suspend fun addWishList(url: String, token: String, body: AddWishList) =
        safeApiCall(AddWishListCoroutine(this, url, token, body))

    /** Takes [body]'s product off the wishlist of the user whose Authorization is [token]. */
    suspend fun removeFromWishList(token: String, url: String, body: AddWishList) =
        safeApiCall(RemoveFromWishListCoroutine(this, token, url, body))
}
