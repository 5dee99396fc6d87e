package app.lormera.repository

/**
 * Header set is the one buildHeaders gives with no user id.
 */
suspend fun defaultErrorAppSettings(repository: DefaultErrorRepository, path: String) =
    repository.api.getAppSettings(path, repository.buildHeaders())
