package app.lormera.repository

import app.lormera.android.network.models.userProfile.UserProfileData

/**
 * Has no params map; the user is named only through buildHeaders(authorization).
 */
suspend fun userProfile(repository: ProductListRepository, path: String, authorization: String) =
    repository.api.getUserProfile(path, repository.buildHeaders(authorization))

/**
 * The same call as the function that safeApiCall runs (UserProfileFetch): url is the profile call's
 * address, token the user's whole Authorization value.
 */
class UserProfileCoroutine(private val repository: ProductListRepository, private val url: String, private val token: String) :
    suspend () -> UserProfileData {
    override suspend fun invoke() = userProfile(repository, url, token)
}
