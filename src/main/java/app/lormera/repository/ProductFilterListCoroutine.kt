/*
 * Requests the filter list at path with buildHeaders(), no authorization or params.
 */
package app.lormera.repository

suspend fun productFilterList(repository: ProductListRepository, path: String) =
    repository.api.getFilterList(path, repository.buildHeaders())
