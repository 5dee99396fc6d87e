/*
 * Fetches pages from PagesRepository in batches of 20 for the Paging library and maps them to
 * PageItem. Each load writes paging fields into the shared query map and notifies the optional
 * listener with the raw batch. It then returns a Page, or an Error carrying either a generic
 * message or the thrown exception.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import listeners.PagesListener
import pages.PageItem
import app.lormera.repository.PagesRepository
import resource.Resource

/**
 * Paging source for pages.
 */
class PagesPagingSource(
    private val repository: PagesRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>,
    private val listener: PagesListener?
) : PagingSource<Int, PageItem>() {

    /**
     * Refresh ignores the anchor position and always starts again at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, PageItem>): Int? = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PageItem> {
        return try {
            val page = params.key ?: 1

            // Update pagination parameters
            val params = queryMap
            // params aliases queryMap rather than copying it, so per_page and page are written
            // into the constructor's map and stay there between loads.
            params["per_page"] = 20
            params["page"] = page

            val result = repository.getPages(apiUrl, params)

            when (result) {
                is Resource.Error -> {
                    if (result.isNetworkError) {
                        if (page == 1) listener?.showLoading()
                        // An Error result is never shown as a page; the spinner is only triggered
                        // for a timeout of the first page.
                        LoadResult.Error(Exception("Please try again later"))
                    } else {
                        LoadResult.Error(Exception("Please try again later"))
                    }
                }
                is Resource.Success -> {
                    val response = result.data
                    listener?.onPagesLoaded(response)

                    // A null title gives a null title here; description carries the item id and
                    // link carries its parent id, both as text.
                    val items = response.map { item ->
                        PageItem().apply {
                            title = item.title?.rendered
                            description = item.id.toString()
                            link = item.parent.toString()
                        }
                    }

                    // Page 3 with 20 items gives prevKey 2 and nextKey 4; page 3 with 7 items
                    // gives nextKey null, which ends paging.
                    LoadResult.Page(
                        data = items,
                        prevKey = if (page == 1) null else page - 1,
                        nextKey = if (response.isEmpty() || response.size < 20) null else page + 1
                    )
                }
                else -> LoadResult.Error(Exception("Please try again later"))
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
