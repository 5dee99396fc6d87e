package app.lormera.repository

/**
 * The result is returned unchecked as Any and left for the caller to interpret.
 */
suspend fun customPageListContinuation(repository: CategoryRepository, token: String): Any {
    return repository.apiInterface.getCustomPageList(token,  repository.buildHeaders())
}
