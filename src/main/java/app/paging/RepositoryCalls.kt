package app.paging

import app.lormera.android.network.models.pagesData.PagesData
import app.lormera.android.network.models.postsData.PostsData
import app.lormera.repository.CartRepository
import app.lormera.repository.CustomPagePaginatedCoroutine
import app.lormera.repository.CustomPageRepository
import resource.Resource

/** One page of a custom post type's items or a taxonomy's terms (params: per_page, page). */
suspend fun CustomPageRepository.getPaginatedPages(url: String, params: HashMap<String, Any>): PagesData =
    CustomPagePaginatedCoroutine(this, url, params)()

/** One page of posts at [url] (params: per_page, page and the list's filters). */
suspend fun CartRepository.getPosts(url: String, params: HashMap<String, Any>): Resource<PostsData> =
    safeApiCall { apiInterface.customSearch(url, buildHeaders(), params) }
