package app.lormera.repository

/**
 * Has no params map; the user is named only through buildHeaders(userId).
 */
suspend fun userProfile(repository: ProductListRepository, path: String, userId: String) =
    repository.api.getUserProfile(path, repository.buildHeaders(userId))
