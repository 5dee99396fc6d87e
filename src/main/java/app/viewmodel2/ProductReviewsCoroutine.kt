/*
 * Fetches reviews for url with filters and posts the Resource to productReviews.
 */
package app.viewmodel2

import api.safeApiCall

suspend fun ProductDetailViewModel.productReviewsCoroutine(url: String, filters: HashMap<String, Any>) {
    val response = safeApiCall { repository.productReviewsCall(url, filters) }
    productReviews.value = response
}
