package app.lormera.repository

/**
 * Logout takes no path or body; only the defaultHeaders map is sent.
 */
suspend fun myAppsLogout(repository: MyAppsRepository) = repository.api.logout(repository.defaultHeaders())
