/*
 * Same getDefaultData call as defaultErrorDefaultData, made through SplashRepository instead.
 */
package app.lormera.repository

suspend fun splashDefaultData(repository: SplashRepository, path: String) =
    repository.api.getDefaultData(path, repository.buildHeaders())
