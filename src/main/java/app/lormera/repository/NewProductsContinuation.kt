/*
 * Fetches new products at url, passing params after the default headers.
 */
package app.lormera.repository

 suspend fun newProductsContinuation(repository: ProductDetailsRepository, url: String, params: HashMap<String, Any>): Any {
    return repository.apiInterface.getNewProducts(url,  repository.buildHeaders(), params)
}
