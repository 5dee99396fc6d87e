package app.lormera.repository

/**
 * Logout takes no path or body; only the defaultHeaders map is sent.
 */
suspend fun myAppsLogout(repository: MyAppsRepository) = repository.api.logout(repository.defaultHeaders())

/** The admin sign-out as the call safeApiCall runs (LogoutAction). */
class MyAppsLogoutCoroutine(private val repository: MyAppsRepository) : suspend () -> app.lormera.android.network.models.adminLogout.EmptyClass {
    override suspend fun invoke() = myAppsLogout(repository)
}
