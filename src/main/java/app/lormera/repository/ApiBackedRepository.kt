package app.lormera.repository

import app.lormera.android.network.ApiInterface
import base.BaseRepository

/**
 * Holds the ApiInterface as apiInterface; the class body adds no members.
 */
class ApiBackedRepository(val apiInterface: ApiInterface) : BaseRepository() {
    val api: ApiInterface get() = apiInterface

    /** One page of a search: the posts at [url] that match params (search, per_page, page). */
    suspend fun fetchSearchResults(url: String, params: HashMap<String, Any>) =
        CustomSearchFetchCoroutine(this, url, params)()
}
