package app.lormera.repository

/**
 * authorization shapes the headers, while paging or filter values travel in params.
 */
suspend fun newProducts(
    repository: ProductListRepository,
    path: String,
    authorization: String,
    params: HashMap<String, Any>
) = repository.api.getNewProducts(path, repository.buildHeaders(authorization), params)
