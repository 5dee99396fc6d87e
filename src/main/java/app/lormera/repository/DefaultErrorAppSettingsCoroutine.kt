package app.lormera.repository

import app.lormera.android.network.models.settings.SettingsData

/**
 * Header set is the one buildHeaders gives with no user id.
 */
suspend fun defaultErrorAppSettings(repository: DefaultErrorRepository, path: String) =
    repository.api.getAppSettings(path, repository.buildHeaders())

/** The same call as the function that safeApiCall runs (SettingsFetch): path is the settings' URL. */
class DefaultErrorAppSettingsCoroutine(private val repository: DefaultErrorRepository, private val path: String) :
    suspend () -> SettingsData {
    override suspend fun invoke() = defaultErrorAppSettings(repository, path)
}
