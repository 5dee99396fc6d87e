package app.viewmodel2

import api.safeApiCall

/**
 * Posts the product details response, success or error alike.
 */
suspend fun ProductDetailViewModel.productDetailsFetchCoroutine(productId: String) {
    val response = safeApiCall { repository.productDetailsCall(productId) }
    productDetails.value = response
}
