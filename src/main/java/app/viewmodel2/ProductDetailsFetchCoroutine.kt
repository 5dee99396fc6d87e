/*
 * Posts the product details Resource for url, error included, to productDetails.
 */
package app.viewmodel2

import api.safeApiCall

suspend fun ProductDetailViewModel.productDetailsFetchCoroutine(url: String) {
    val response = safeApiCall { repository.productDetailsCall(url) }
    productDetails.value = response
}
