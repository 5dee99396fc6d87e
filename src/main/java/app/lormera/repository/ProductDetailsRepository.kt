package app.lormera.repository

import app.lormera.android.network.ProfileRepository
import base.BaseRepository
import java.util.HashMap

/**
 * Product Details Repository
 */
class ProductDetailsRepository(val apiInterface: ProfileRepository) : BaseRepository() {
    /**
     * Routes through safeApiCall instead of returning the raw response; method and body may be
     * null.
     */
    suspend fun callApi(
        method: String?,
        body: HashMap<String, Any>?
    ) = safeApiCall(
        apiCall = {
            apiInterface.newProducts(method, buildHeaders(), body)
        })
}
