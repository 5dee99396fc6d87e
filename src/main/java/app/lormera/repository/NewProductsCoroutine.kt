package app.lormera.repository

/**
 * userId shapes the headers, while paging or filter values travel in params.
 */
suspend fun newProducts(
    repository: ProductListRepository,
    path: String,
    userId: String,
    params: HashMap<String, Any>
) = repository.api.getNewProducts(path, repository.buildHeaders(userId), params)
