package app.viewmodel2

import app.lormera.android.network.models.wishlist.AddWishList
import resource.Resource

/**
 * Adds an item to the wish list through the repository, reports success through a callback, then
 * publishes the full response on wishListLiveData.
 */
class WishListFetch(
    private val wishListViewModel: WishListViewModel,
    private val endPoint: String,
    private val wishListApiModel: AddWishList,
    private val token: String,
    private val callback: (Boolean) -> Unit
) {
    suspend operator fun invoke() {
        val response = wishListViewModel.repository.addWishList(endPoint,token,wishListApiModel)
        // The callback runs before the LiveData update and gets true only for Resource.Success;
        // any other Resource result gives false.
        if (response is Resource.Success) {
            callback(true)
        } else {
            callback(false)
        }
        wishListViewModel.wishListLiveData.value = response
    }
}
