package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.lormera.android.network.models.postsData.PostsDataItem
import app.lormera.repository.DetailsRepository
import exceptions.EmptyDataException
import resource.Resource

/**
 * The posts a page lists, ten at a time, from the address in [url] with [params]; the first load
 * starts at [page]. On the first load an empty list is an EmptyDataException, so the page shows
 * its empty state.
 */
class PageDetailPagingSource(
    private val repository: DetailsRepository,
    private val url: String,
    private val params: HashMap<String, Any>,
    private val page: Int,
    private val firstLoad: Boolean
) : PagingSource<Int, PostsDataItem>() {

    /**
     * With no refresh key, a refresh starts again at page.
     */
    override fun getRefreshKey(state: PagingState<Int, PostsDataItem>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostsDataItem> {
        // The key is null on the first load only. A page below 1 starts at 1, so 0 gives 1.
        val current = params.key ?: page.coerceAtLeast(1)
        // This copies the params, so the shared map stays as it is. per_page is Paging's loadSize,
        // which can be larger on the first load.
        val query = HashMap(this.params).apply { put("per_page", params.loadSize); put("page", current) }
        return when (val result = repository.getPosts(url, query)) {
            is Resource.Success -> {
                val posts = result.value
                // An empty first page is an error only when firstLoad is set. Later empty pages
                // just end the list.
                if (firstLoad && params.key == null && posts.isEmpty()) {
                    LoadResult.Error(EmptyDataException())
                } else {
                    LoadResult.Page(
                        data = posts,
                        prevKey = if (current <= 1) null else current - 1,
                        nextKey = if (posts.size < params.loadSize) null else current + 1
                    )
                }
            }
            is Resource.Error -> LoadResult.Error(Exception("Please try again later"))
        }
    }
}
