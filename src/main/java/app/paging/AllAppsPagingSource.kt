/*
 * Loads app entries page by page for a paging list. Each load sends the page number, a page size
 * of 20, the search text and a fixed product value to the repository's fetchApps call on the IO
 * dispatcher. A successful body with code 200 becomes a list of AppItem objects, and the page keys
 * come from the current page and how many items came back. A 401 body or a failed HTTP response
 * calls listener.onError and then ends in the generic error at the bottom. A thrown exception is
 * returned as an error carrying that exception, and refresh always restarts from page 1.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import apps.AppItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import listener.MyAppsListener
import app.lormera.repository.MyAppsRepository

class AllAppsPagingSource(
    val repository: MyAppsRepository,
    val search: String,
    val listener: MyAppsListener
) : PagingSource<Int, AppItem>() {

    override fun getRefreshKey(state: PagingState<Int, AppItem>) = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AppItem> {
        try {
            // A null key means the initial load, so page numbering starts at 1.
            val currentPage = params.key ?: 1
            val queryMap = HashMap<String, Any>()
            queryMap["page"] = currentPage
            queryMap["limit"] = 20
            queryMap["search_field"] = search
            queryMap["product"] = "woocommerce"
            val response = withContext(Dispatchers.IO) {
                repository.fetchApps(queryMap)
            }
            if (response.isSuccessful) {
                val allAppsResponse = response.body()
                if (allAppsResponse != null && allAppsResponse.code == 200) {
                    val data = mutableListOf<AppItem>()
                    // A null data list maps to an empty page instead of failing.
                    val result = (allAppsResponse.data ?: emptyList()).map {
                        AppItem().apply {
                            appName = it.app_name
                            id = it.id
                            clientId = it.client_id
                            clientSecret = it.client_secret
                            image = it.image
                            // Website technology codes 2..5 map to display names
                            technology =
                                when (it.website_technology) {
                                    2 -> "Web to App"
                                    3 -> "Custom App"
                                    4 -> "WordPress App"
                                    5 -> "WooCommerce App"
                                    else -> "Unspecified"
                                }
                        }
                    }
                    data.addAll(result)
                    // Page 1 has no previous key, and paging stops once a page has fewer than 20
                    // items: 20 items on page 3 give nextKey 4, while 13 items give null.
                    return LoadResult.Page(
                        data = data,
                        prevKey = if (currentPage == 1) null else currentPage - 1,
                        nextKey = if (data.isEmpty() || data.size < 20) null else currentPage + 1
                    )

                } else if (allAppsResponse != null && allAppsResponse.code == 401) {
                    // The listener is told, but the code then still reaches the generic error
                    // below; bodies with other codes reach that error without any notification.
                    listener.onError()
                }
            } else {
                listener.onError()
            }
        } catch (e: Exception) {
            return LoadResult.Error(e)
        }
        // This is reached only when no Page was returned: a non-200 body, a null body, or an
        // unsuccessful HTTP response.
        return LoadResult.Error(Exception("Null Pointer"))
    }

}
