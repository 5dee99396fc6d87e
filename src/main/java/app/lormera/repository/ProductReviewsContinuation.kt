/*
 * Fetches a product's reviews by id; unlike the other calls, params come before the headers.
 */
package app.lormera.repository

suspend fun productReviewsContinuation(repository: ProductDetailsRepository, productId: String, params: HashMap<String, Any>): Any {
    return repository.apiInterface.getProductReviews( productId, params, repository.buildHeaders())
}
