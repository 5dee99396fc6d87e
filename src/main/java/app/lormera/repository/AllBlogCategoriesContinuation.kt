package app.lormera.repository

/**
 * Only the token and default headers are sent; there are no query parameters.
 */
suspend fun allBlogCategoriesContinuation(repository: CategoryRepository, token: String): Any {
    return repository.apiInterface.getAllBlogCategories(token,  repository.buildHeaders())

}
