/*
 * Invoking an instance asks url for app settings, with headers built without an authorization
 * value.
 */
package app.lormera.repository

class SplashAppSettingsCoroutine(
    private val repository: SplashRepository,
    private val url: String
) {
    suspend operator fun invoke() =
        repository.api.appSettings(url, repository.buildHeaders())
}
