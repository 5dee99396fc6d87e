package app.lormera.repository

import app.lormera.android.network.models.defaultData.DefaultData

/**
 * Does the same as splashDefaultData, but through the DefaultErrorRepository's api.
 */
suspend fun defaultErrorDefaultData(repository: DefaultErrorRepository, path: String) =
    repository.api.getDefaultData(path, repository.buildHeaders())

/** The same call as the function that safeApiCall runs (DefaultDataV2Fetch): path is the default data's URL. */
class DefaultErrorDefaultDataCoroutine(private val repository: DefaultErrorRepository, private val path: String) :
    suspend () -> DefaultData {
    override suspend fun invoke() = defaultErrorDefaultData(repository, path)
}
