/*
 * Requests custom API data at path with WebviewRepository's buildHeaders(), no body.
 */
package app.lormera.repository

suspend fun webviewCustomApi(repository: WebviewRepository, path: String) =
    repository.api.getCustomApiData(path, repository.buildHeaders())
