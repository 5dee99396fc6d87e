/*
 * Loads raw PostsDataItem records from CartRepository in batches of 20 and hands them to the
 * Paging library unchanged, with no listener or mapping. Each load writes the page number and size
 * into the shared query map, then turns the repository's Resource into a Page or an Error.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.lormera.android.network.models.postsData.PostsDataItem
import exceptions.EmptyDataException
import app.lormera.repository.CartRepository
import resource.Resource

/**
 * Paging source for posts.
 */
class PostPagingSource(
    private val repository: CartRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>
) : PagingSource<Int, PostsDataItem>() {

    /**
     * Refresh restarts from page 1 whatever the current position.
     */
    override fun getRefreshKey(state: PagingState<Int, PostsDataItem>): Int? = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostsDataItem> {
        return try {
            val page = params.key ?: 1

            // Update pagination parameters
            val params = queryMap
            // These writes go into queryMap itself, since params aliases it, so the paging fields
            // remain set for the caller and the next load.
            params["per_page"] = 20
            params["page"] = page

            val result = repository.getPosts(apiUrl, params)

            when (result) {
                is Resource.Error -> {
                    if (result.isNetworkError) {
                        if (page == 1) {
                            // A timed-out first-page load reports EmptyDataException so
                            // callers can show an empty state, while other pages get a generic
                            // retry error.
                            LoadResult.Error(EmptyDataException())
                        } else {
                            LoadResult.Error(Exception("Please try again later"))
                        }
                    } else {
                        LoadResult.Error(Exception("Please try again later"))
                    }
                }
                is Resource.Success -> {
                    val response = result.data
                    // The batch is copied into a new list before being returned.
                    val posts = ArrayList<PostsDataItem>().apply {
                        addAll(response)
                    }
                    // A full batch of 20 advances the key by one, while 19 or fewer items, or
                    // none, end paging.
                    LoadResult.Page(
                        data = posts,
                        prevKey = if (page == 1) null else page - 1,
                        nextKey = if (response.isEmpty() || response.size < 20) null else page + 1
                    )
                }
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
