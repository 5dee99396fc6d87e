package app.lormera.repository

/**
 * Does the same as splashDefaultData, but through the DefaultErrorRepository's api.
 */
suspend fun defaultErrorDefaultData(repository: DefaultErrorRepository, path: String) =
    repository.api.getDefaultData(path, repository.buildHeaders())
