package app.lormera.repository

/**
 * Also sends the authorization through buildHeaders, like the auth cookies call.
 */
suspend fun userProfileContinuation(repository: LoginRepository, url: String, authorization: String): Any? = repository.apiInterface.getUserProfile(url, repository.buildHeaders(authorization),)
