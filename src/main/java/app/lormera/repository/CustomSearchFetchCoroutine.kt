/*
 * Invoking an instance sends the body map to url through the repository's api customSearch call,
 * with headers from buildHeaders().
 */
package app.lormera.repository

import java.util.HashMap

class CustomSearchFetchCoroutine(
    private val repository: ApiBackedRepository,
    private val url: String,
    private val body: HashMap<String, Any>,
) {
    suspend operator fun invoke() = repository.api.customSearch(url, repository.buildHeaders(), body)
}
