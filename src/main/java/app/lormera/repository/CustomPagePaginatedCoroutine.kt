/*
 * Invoking an instance sends the body map to url through paginatedPages, with headers built
 * without an authorization value.
 */
package app.lormera.repository

import java.util.HashMap

class CustomPagePaginatedCoroutine(
    private val repository: CustomPageRepository,
    private val url: String,
    private val body: HashMap<String, Any>
) {
    suspend operator fun invoke() =
        repository.apiInterface.paginatedPages(url, repository.buildHeaders(), body)
}
