package app.lormera.repository

import app.lormera.android.network.ApiInterface
import app.lormera.android.network.models.authCookies.AuthCookiesData
import app.lormera.android.network.models.login.LoginData
import app.lormera.android.network.models.userProfile.UserProfileData
import base.BaseRepository
import resource.Resource

/**
 * Login Repository
 */
class LoginRepository(val apiInterface: ApiInterface) : BaseRepository() {
    /** Signs in at url with the username (or email) and password in credentials. */
    suspend fun getUserLogin(url: String, credentials: HashMap<String, String>): LoginData =
        LoginUserLoginCoroutine(this, url, credentials)()

    /** Makes an account at url with the body registerUserContinuation builds; answers its sign-in. */
    suspend fun registerUser(url: String, email: String, password: String): LoginData =
        registerUserContinuation(this, url, email, password) as LoginData

    /** The profile at url for the user whose Authorization is auth. */
    suspend fun getUserProfile(url: String, auth: String): UserProfileData =
        userProfileContinuation(this, url, auth) as UserProfileData

    /** The WordPress cookie at url for the user whose Authorization is auth. */
    suspend fun userAuthCookiesCall(url: String, auth: String): AuthCookiesData =
        userAuthCookiesContinuation(this, url, auth) as AuthCookiesData

    // The same calls under the names that AuthViewModel's callers use, wrapped in a Resource.

    suspend fun getUserAuthCookies(url: String, auth: String): Resource<AuthCookiesData> =
        safeApiCall { userAuthCookiesCall(url, auth) }

    suspend fun editProfile(url: String, auth: String, params: HashMap<String, Any>): Resource<UserProfileData> =
        safeApiCall { apiInterface.editProfile(url, buildHeaders(auth), params) }

    /** Registers with a body the caller built (a social sign-in's tokens, for one). */
    suspend fun registerUser(url: String, params: HashMap<String, Any>): Resource<LoginData> =
        safeApiCall { apiInterface.registerUser(url, buildHeaders(), params) }
}
