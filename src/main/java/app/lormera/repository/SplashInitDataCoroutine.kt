/*
 * Requests init data at path through SplashRepository's api and buildHeaders().
 */
package app.lormera.repository

suspend fun splashInitData(repository: SplashRepository, path: String) =
    repository.api.getInitData(path, repository.buildHeaders())
