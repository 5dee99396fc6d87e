package app.lormera.repository

/**
 * Only the url and default headers are sent; there are no query parameters.
 */
suspend fun allBlogCategoriesContinuation(repository: CategoryRepository, url: String): Any {
    return repository.apiInterface.getAllBlogCategories(url,  repository.buildHeaders())

}
