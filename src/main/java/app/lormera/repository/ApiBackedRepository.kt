package app.lormera.repository

import app.lormera.android.network.ProfileRepository
import base.BaseRepository

/**
 * Holds the ProfileRepository as apiInterface; the class body adds no members.
 */
class ApiBackedRepository(val apiInterface: ProfileRepository) : BaseRepository() {
    val api: ProfileRepository get() = apiInterface

    /** One page of a search: the posts at [url] that match params (search, per_page, page). */
    suspend fun fetchSearchResults(url: String, params: HashMap<String, Any>) =
        CustomSearchFetchCoroutine(this, url, params)()
}
