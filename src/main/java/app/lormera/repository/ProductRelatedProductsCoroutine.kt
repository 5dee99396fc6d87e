/*
 * Invoking an instance asks url for related products, with headers built without an authorization
 * value.
 */
package app.lormera.repository

class ProductRelatedProductsCoroutine(private val repository: ProductDetailsRepository, private val url: String) {
    suspend operator fun invoke() = repository.apiInterface.productRelatedProducts(url, repository.buildHeaders())
}
