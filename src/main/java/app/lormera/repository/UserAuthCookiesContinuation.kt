package app.lormera.repository

/**
 * Passing the cookie to buildHeaders is what attaches the session to this request.
 */
suspend fun userAuthCookiesContinuation(repository: LoginRepository, token: String, cookie: String): Any? = repository.apiInterface.getUserAuthCookies(token, repository.buildHeaders(cookie))
