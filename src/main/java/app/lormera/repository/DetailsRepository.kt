package app.lormera.repository

import app.lormera.android.network.ApiInterface
import app.lormera.android.network.models.customApi.webview.CustomApiWebview
import app.lormera.android.network.models.pageDetailResponse.PageDetailResponse
import app.lormera.android.network.models.postDetailResponse.PostDetailResponse
import app.lormera.android.network.models.postsData.PostsData
import base.BaseRepository
import resource.Resource

/**
 * A page's, a post's or a custom API item's detail, and the posts listed on a page.
 */
class DetailsRepository(val api: ApiInterface) : BaseRepository() {
    /** The page of that id at the pages endpoint; a slug, when given, must be the page's. */
    suspend fun getPageDetails(endPoint: String, pageId: String, pageSlug: String): Resource<PageDetailResponse> =
        safeApiCall {
            // The slug goes in the query only when it is not empty.
            val query = if (pageSlug.isNotEmpty()) hashMapOf<String, Any>("slug" to pageSlug) else hashMapOf()
            // The endpoint's trailing slash is trimmed, so "pages/" and id 12 give "pages/12".
            api.getPageDetails("${endPoint.trimEnd('/')}/$pageId", buildHeaders(), query)
        }

    /**
     * The body is sent as given; no entries are dropped.
     */
    suspend fun getPostDetails(endPoint: String, body: HashMap<String, Any>): Resource<PostDetailResponse> =
        safeApiCall { api.getPostDetails(endPoint, buildHeaders(), body) }

    suspend fun getCustomApiDetails(endPoint: String): Resource<CustomApiWebview> =
        safeApiCall { api.getCustomApiData(endPoint, buildHeaders()) }

    /** One page of the posts at [url] (params: per_page, page and the list's filters). */
    suspend fun getPosts(url: String, params: HashMap<String, Any>): Resource<PostsData> =
        safeApiCall { api.customSearch(url, buildHeaders(), params) }
}
