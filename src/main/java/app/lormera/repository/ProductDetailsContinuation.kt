/*
 * Fetches one product's details by its id, with only default headers.
 */
package app.lormera.repository

suspend fun productDetailsContinuation(repository: ProductDetailsRepository, productId: String): Any {
    return repository.apiInterface.getProductDetails( productId, repository.buildHeaders())
}
