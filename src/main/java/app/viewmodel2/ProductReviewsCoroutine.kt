package app.viewmodel2

import api.safeApiCall

/**
 * filters are passed unchanged to the reviews call; results land in productReviews.
 */
suspend fun ProductDetailViewModel.productReviewsCoroutine(productId: String, filters: HashMap<String, Any>) {
    val response = safeApiCall { repository.productReviewsCall(productId, filters) }
    productReviews.value = response
}
