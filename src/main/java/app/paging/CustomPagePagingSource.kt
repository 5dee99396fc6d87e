/*
 * Pages through a list of pages from apiUrl. Each load writes per_page 20 and the current page
 * into the caller's queryMap, then calls getPaginatedPages through safeApiCall. A success result
 * goes whole to listener.onPagesLoaded, and then each entry becomes a PageItem. Error results and
 * any other result become a generic error, and a timeout on page 1 also calls onFirstPageError.
 * Refresh always restarts at page 1.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.lormera.android.network.models.pagesData.PagesData
import base.safeApiCall
import listener.PagesListener
import app.pages.PageItem
import app.lormera.repository.CustomPageRepository
import resource.Resource

class CustomPagePagingSource(
    val repository: CustomPageRepository,
    val apiUrl: String,
    val queryMap: HashMap<String, Any>,
    val listener: PagesListener
) : PagingSource<Int, PageItem>() {

    override fun getRefreshKey(state: PagingState<Int, PageItem>) = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PageItem> {
        try {
            val currentPage = params.key ?: 1
            // queryMap is the caller's own map and is changed on every load, so after a load it
            // holds the last page number requested.
            queryMap["per_page"] = 20
            queryMap["page"] = currentPage
            val result = safeApiCall {
                repository.getPaginatedPages(apiUrl, queryMap)
            }
            return when (result) {
                is Resource.Error -> {
                    // With a timeout, only a first-page failure notifies the listener; later pages
                    // only return an error.
                    if (result.isNetworkError) {
                        if (currentPage == 1) {
                            listener.onFirstPageError()
                        }
                        LoadResult.Error(Exception("Please try again later"))
                    } else {
                        LoadResult.Error(Exception("Please try again later"))
                    }
                }
                is Resource.Success -> {
                    val data = result.data as PagesData
                    // The listener gets the raw response before mapping, on every successful page
                    // and not only the first.
                    listener.onPagesLoaded(data)
                    val mapped = mutableListOf<PageItem>()
                    data.forEach{
                        PageItem().apply {
                            // The title falls back to name when there is no rendered title, while
                            // description and link carry the entry's id and parent as strings.
                            title = it.title?.rendered ?: it.name
                            description = it.id.toString()
                            link = it.parent.toString()
                            mapped.add(this)
                        }
                    }
                    // The keys use the raw response size, which equals the size of mapped because
                    // every entry is added: 20 entries on page 2 give prevKey 1 and nextKey 3.
                    LoadResult.Page(
                        data = mapped,
                        prevKey = if (currentPage == 1) null else currentPage - 1,
                        nextKey = if (data.isEmpty() || data.size < 20) null else currentPage + 1
                    )
                }
                else -> {
                    // Any other Resource subtype also ends as the generic error, without notifying
                    // the listener.
                    LoadResult.Error(Exception("Please try again later"))
                }
            }
        } catch (e: Exception) {
            return LoadResult.Error(e)
        }
    }
}
