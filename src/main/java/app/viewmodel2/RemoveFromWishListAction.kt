/*
 * Removes a product from the wishlist and reports the outcome twice: first through the Boolean
 * callback, then by storing the Resource in ProductListViewModel.removeFromWishListResult. A 409
 * status in the error body counts as success, so the callback gets true.
 */
package app.viewmodel2

import app.lormera.android.network.models.wishlist.AddWishList
import app.lormera.repository.RemoveFromWishListCoroutine
import resource.Resource

class RemoveFromWishListAction(
    private val viewModel: ProductListViewModel,
    private val url: String,
    private val request: AddWishList,
    private val authorization: String,
    private val callback: (Boolean) -> Unit
) {
    suspend fun run() {
        val result = viewModel.repository.safeApiCall(
            RemoveFromWishListCoroutine(viewModel.repository, authorization, url, request)
        )
        when (result) {
            is Resource.Success<*> -> callback.invoke(true)
            is Resource.Error -> {
                val error = result.errorBody?.data
                // Any other status, or an error with no parsed body, gives false.
                if (error != null && error.status == 409) {
                    callback.invoke(true)
                } else {
                    callback.invoke(false)
                }
            }
        }
        viewModel.removeFromWishListResult.value = result
    }
}
