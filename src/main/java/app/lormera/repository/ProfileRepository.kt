package app.lormera.repository

import app.lormera.android.network.models.changePassword.ChangePasswordData
import app.lormera.android.network.models.countries.CountryData
import app.lormera.android.network.models.userProfile.UserProfileData
import base.BaseRepository
import resource.Resource
import app.lormera.android.network.ApiInterface

/**
 * The signed-in user's profile calls. Each takes the call's URL first and the user's Authorization
 * ("<token_type> <access_token>").
 */
class ProfileRepository(val api: ApiInterface) : BaseRepository() {
    /**
     * Not wrapped in safeApiCall, so a failed call throws to the caller.
     */
    suspend fun getUserProfile(url: String, auth: String): UserProfileData =
        api.getUserProfile(url, buildHeaders(auth))

    suspend fun changePassword(url: String, auth: String, params: HashMap<String, String>): Resource<ChangePasswordData> =
        safeApiCall { api.changePassword(url, buildHeaders(auth), params) }

    suspend fun editProfile(url: String, auth: String, user: Map<String, Any?>): Resource<UserProfileData> =
        safeApiCall { api.editProfile(url, buildHeaders(auth), HashMap(user.filterValues { it != null }.mapValues { it.value!! })) }

    /** The shop's countries with their states, from the countries call's URL. */
    suspend fun getCountryData(url: String): Resource<CountryData> = safeApiCall { api.getCountryData(url, buildHeaders()) }

    /** Deletes the account of auth, which must be the account of email. */
    suspend fun deleteUser(url: String, email: String, auth: String): Resource<UserProfileData> =
        safeApiCall { api.deleteUser(url, buildHeaders(auth), hashMapOf("email" to email)) }
}
