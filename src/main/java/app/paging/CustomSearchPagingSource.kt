/*
 * Fetches search results page by page from apiUrl through fetchSearchResults wrapped in
 * safeApiCall. Before each call it writes per_page 20 and the page number into the caller's
 * queryMap. The PostsData entries of a Success result are copied unchanged into the page as Any
 * items. Paging ends when fewer than 20 items arrive. Any other Resource subtype throws, and the
 * catch turns that into an error result.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.lormera.android.network.models.postsData.PostsData
import base.safeApiCall
import app.lormera.repository.ApiBackedRepository
import resource.Resource

class CustomSearchPagingSource(
    val repository: ApiBackedRepository,
    val apiUrl: String,
    val queryMap: HashMap<String, Any>
) : PagingSource<Int, Any>() {

    override fun getRefreshKey(state: PagingState<Int, Any>) = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        try {
            val currentPage = params.key ?: 1
            queryMap["per_page"] = 20
            queryMap["page"] = currentPage
            val result = safeApiCall {
                repository.fetchSearchResults(apiUrl, queryMap)
            }
            return when (result) {
                is Resource.Error -> {
                    // Any Error result, with or without timeout, becomes a generic error.
                    LoadResult.Error(Exception("Please try again later"))
                }
                is Resource.Success -> {
                    // A null payload or one of a different type makes this cast throw, and the
                    // catch below returns that as an error.
                    val data = result.data as PostsData
                    val newItems = mutableListOf<Any>()
                    newItems.addAll(data)

                    // For example, 20 results on page 2 give prevKey 1 and nextKey 3, while 7
                    // results give nextKey null.
                    LoadResult.Page(
                        data = newItems,
                        prevKey = if (currentPage == 1) null else currentPage - 1,
                        nextKey = if (data.isEmpty() || data.size < 20) null else currentPage + 1
                    )
                }
                else -> {
                    throw NoWhenBranchMatchedException()
                }
            }
        } catch (e: Exception) {
            return LoadResult.Error(e)
        }
    }

}
