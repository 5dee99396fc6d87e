package app.viewmodel2

import api.safeApiCall
import app.lormera.android.network.models.wishlist.AddWishList
import resource.Resource
import resource.Resource.Error
import resource.Resource.Success

/**
 * Reports the outcome twice: through the callback and by posting the full response to removeFromWishListIds.
 */
suspend fun HomeViewModel.removeFromWishListCoroutine(productId: String, postData: AddWishList, sku: String, callback: (Boolean) -> Unit) {
    val response: Resource<ArrayList<String>> = safeApiCall { repository.removeFromWishListCall(sku, productId, postData) }
    // The callback runs only for Success or Error; any other Resource state skips it.
    if (response is Success)
        callback(true)
    else if (response is Error)
        // a 409 conflict is reported as success
        if (response.error?.data?.status == 409) callback(true)
        else callback(false)
    // Posted in every case, so observers also see failures.
    removeFromWishListIds.value = response
}
