/*
 * Each load adds per_page 20 and the page number to a copy of queryMap, then runs the reviews call
 * through safeApiCall. An error becomes a LoadResult.Error holding the server's message, or a
 * fallback message.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.lormera.android.network.models.reviews.ReviewsDataItem
import app.lormera.repository.ReviewsRepository
import resource.Resource

/**
 * Paging source for reviews: those at [apiUrl] that [queryMap] selects (product=<id>), newest
 * first, twenty a page.
 */
class ReviewsPagingSource(
    private val repository: ReviewsRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>
) : PagingSource<Int, ReviewsDataItem>() {

    /**
     * Returning null makes a refresh start again at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, ReviewsDataItem>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ReviewsDataItem> {
        val page = params.key ?: 1
        val query = HashMap(queryMap).apply { put("per_page", 20); put("page", page) }
        // A page shorter than 20 ends the list. For example, 13 reviews on page 2 give no next
        // key.
        return when (val result = repository.safeApiCall { repository.productReviewsCall(apiUrl, query) }) {
            is Resource.Success -> LoadResult.Page(
                data = result.value,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (result.value.size < 20) null else page + 1
            )
            is Resource.Error -> LoadResult.Error(Exception(result.errorBody?.message ?: "Please try again later"))
        }
    }
}
