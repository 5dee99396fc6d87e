package app.lormera.repository

import app.lormera.android.network.ClientConfig
import app.lormera.android.network.ApiInterface
import base.BaseRepository

class MyAppsRepository(val api: ApiInterface) : BaseRepository() {

    /**
     * Builds a fresh map on each call, so the bearer token is read at request time.
     */
    fun defaultHeaders() = hashMapOf(
        "Authorization" to "Bearer ${ClientConfig.adminToken}",
        "key" to "YOUR_API_KEY",
        "Content-Type" to "application/json",
        "X-App-Device-Type" to "Android"
    )

    /** One page of the admin's apps (page, limit, search_field, product) with the admin token. */
    suspend fun fetchApps(params: HashMap<String, Any>) = myAppsFetchApps(this, params)
}
