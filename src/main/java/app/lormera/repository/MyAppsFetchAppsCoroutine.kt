/*
 * Fetches apps with defaultHeaders' admin token; takes no path, only params.
 */
package app.lormera.repository

suspend fun myAppsFetchApps(
    repository: MyAppsRepository,
    params: HashMap<String, Any>
) = repository.api.fetchApps(repository.defaultHeaders(), params)
