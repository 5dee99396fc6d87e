package app.lormera.repository

/**
 * Loads a profile; the authorization value goes into the headers, not the url or body.
 */
class ProductUserProfileCoroutine(
    private val repository: ProductDetailsRepository,
    private val url: String,
    private val authorization: String
) {
    suspend operator fun invoke() =
        repository.apiInterface.userProfile(url, repository.buildHeaders(authorization))
}
