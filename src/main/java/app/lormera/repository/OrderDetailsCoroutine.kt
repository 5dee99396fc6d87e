package app.lormera.repository

/**
 * userId goes to buildHeaders, and params are passed to getOrderDetails unchanged.
 */
suspend fun orderDetails(
    repository: MyOrdersRepository,
    path: String,
    userId: String,
    params: HashMap<String, Any>
) = repository.api.getOrderDetails(path, repository.buildHeaders(userId), params)
