package app.lormera.repository

import app.lormera.android.network.ApiInterface
import app.lormera.android.network.models.pagesData.PagesData
import base.BaseRepository
import resource.Resource

/**
 * The shop's pages, a page of the list at a time (params: per_page, page, search).
 */
class PagesRepository(val api: ApiInterface) : BaseRepository() {
    /**
     * Wrapped in safeApiCall, so the caller gets a Resource, success or error.
     */
    suspend fun getPages(url: String, params: HashMap<String, Any>): Resource<PagesData> =
        safeApiCall { api.paginatedPages(url, buildHeaders(), params) }
}
