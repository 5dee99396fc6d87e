/*
 * Fetches the custom page list at url, sending only the default headers.
 */
package app.lormera.repository

suspend fun customPageListContinuation(repository: CategoryRepository, url: String): Any {
    return repository.apiInterface.getCustomPageList(url,  repository.buildHeaders())
}
