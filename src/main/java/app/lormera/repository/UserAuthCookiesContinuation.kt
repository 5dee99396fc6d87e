package app.lormera.repository

/**
 * Passing the authorization to buildHeaders is what attaches the session to this request.
 */
suspend fun userAuthCookiesContinuation(repository: LoginRepository, url: String, authorization: String): Any? = repository.apiInterface.getUserAuthCookies(url, repository.buildHeaders(authorization))
