package app.lormera.repository

import app.lormera.android.network.ApiInterface
import base.BaseRepository

/**
 * The product category screen's calls: the category tree.
 */
class ProductCategoryRepository(val api: ApiInterface) : BaseRepository() {
    /** The category tree at [url] (the all-categories address with its ?category= query). */
    suspend fun getCategories(url: String) = safeApiCall { api.getAllCategories(url, buildHeaders()) }
}
