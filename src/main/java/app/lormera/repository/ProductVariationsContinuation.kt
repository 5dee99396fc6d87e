/*
 * Fetches the variations of one product by its id, with only default headers.
 */
package app.lormera.repository

suspend fun productVariationsContinuation(repository: ProductDetailsRepository, productId: String): Any {
    return repository.apiInterface.getProductVariations( productId, repository.buildHeaders())
}
