package app.lormera.repository

/**
 * authorization goes to buildHeaders, and params are passed to getOrderDetails unchanged.
 */
suspend fun orderDetails(
    repository: MyOrdersRepository,
    path: String,
    authorization: String,
    params: HashMap<String, Any>
) = repository.api.getOrderDetails(path, repository.buildHeaders(authorization), params)
