package app.lormera.repository

import app.lormera.android.network.ApiInterface
import app.lormera.android.network.models.userProfile.UserProfileData
import base.BaseRepository
import resource.Resource

/**
 * The signed-in user's addresses, from the profile.
 */
class AddressRepository(val api: ApiInterface) : BaseRepository() {
    /** The profile at this URL of the user this authorization header names. */
    suspend fun getUserProfile(url: String, authorization: String): Resource<UserProfileData> =
        safeApiCall { api.getUserProfile(url, buildHeaders(authorization)) }
}
