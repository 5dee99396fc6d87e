/*
 * Invoking an instance asks url for the async dashboard, with headers built without an
 * authorization value.
 */
package app.lormera.repository

class SplashAsyncDashboardCoroutine(
    private val repository: SplashRepository,
    private val url: String
) {
    suspend operator fun invoke() =
        repository.api.asyncDashboard(url, repository.buildHeaders())
}
