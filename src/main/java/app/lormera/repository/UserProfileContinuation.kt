package app.lormera.repository

/**
 * Also sends the cookie through buildHeaders, like the auth cookies call.
 */
suspend fun userProfileContinuation(repository: LoginRepository, token: String, cookie: String): Any? = repository.apiInterface.getUserProfile(token, repository.buildHeaders(cookie),)
