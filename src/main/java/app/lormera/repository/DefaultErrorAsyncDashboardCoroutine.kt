/*
 * Requests the async dashboard at path, with buildHeaders() given no authorization.
 */
package app.lormera.repository

suspend fun defaultErrorAsyncDashboard(repository: DefaultErrorRepository, path: String) =
    repository.api.getAsyncDashboard(path, repository.buildHeaders())
