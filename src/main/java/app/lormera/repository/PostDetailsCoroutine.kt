/*
 * Requests post details at path, passing body unchanged with buildHeaders().
 */
package app.lormera.repository

suspend fun postDetails(repository: WebviewRepository, path: String, body: HashMap<String, Any>) =
    repository.api.getPostDetails(path, repository.buildHeaders(), body)
