package app.lormera.repository

 /**
  * Returns the raw API result untyped, so callers must cast it themselves.
  */
 suspend fun newProductsContinuation(repository: ProductDetailsRepository, token: String, params: HashMap<String, Any>): Any {
    return repository.apiInterface.getNewProducts(token,  repository.buildHeaders(), params)
}
