/*
 * Adds a product to the wishlist, answers the callback with true or false, and only then posts the
 * full response to wishListIds.
 */
package app.viewmodel2

import api.safeApiCall
import app.lormera.android.network.models.wishlist.AddWishList
import resource.Resource
import resource.Resource.Error
import resource.Resource.Success

suspend fun HomeViewModel.homeWishListCoroutine(productId: String, wishlist: AddWishList, sku: String, callback: (Boolean) -> Unit) {
    val response: Resource<ArrayList<String>> = safeApiCall { repository.addToWishListCall(productId, sku, wishlist) }
    // A response that is neither Success nor Error triggers no callback.
    if (response is Success)
        callback(true)
    else if (response is Error)
        // A 409 status is reported as success.
        if (response.error?.data?.status == 409) callback(true)
        else callback(false)
        //add to wishlist failed due to error
    wishListIds.value = response
}
