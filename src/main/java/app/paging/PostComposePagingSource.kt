/*
 * Loads posts from CartRepository in batches of 20 and turns each into a ProductItem with
 * HTML-formatted text, a formatted date, a chosen image URL, author, tags, categories and image
 * display settings. The ApiData singleton is created on demand before each read and supplies two
 * things: the page counters stamped on every item and the theme's post settings. The optional
 * listener is called only to show loading when the first page fails with a network error.
 * useExcerpt decides whether excerpt and content are kept.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.lormera.android.network.ApiData
import exceptions.EmptyDataException
import formatters.formatHtml
import formatters.formatNumber
import app.lormera.android.listeners.PostListLoadingListener
import app.productlist.ProductItem
import app.lormera.repository.CartRepository
import resource.Resource
import taxonomy.TermItem
import utils.DateFormatter

class PostComposePagingSource(
    private val repository: CartRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>,
    private val listener: PostListLoadingListener?,
    private val useExcerpt: Boolean
) : PagingSource<Int, ProductItem>() {

    /**
     * Refresh ignores the anchor position and restarts from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, ProductItem>): Int? = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ProductItem> {
        return try {
            val page = params.key ?: 1

            // The instance is created here if nothing has set it yet, so the following !! read
            // finds one.
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // currentPageMain and pageSizeMain are read once per load and copied onto every item
            // of this batch; they do not come from the page key.
            val currentPageMain = ApiData.instance!!.currentPageMain
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val pageSizeMain = ApiData.instance!!.pageSizeMain

            // Update pagination parameters
            val params = queryMap
            // params is the same map as queryMap, so these paging fields remain written in the
            // constructor's map after this load.
            params["per_page"] = 20
            params["page"] = page

            val result = repository.getPosts(apiUrl, params)

            when (result) {
                is Resource.Error -> {
                    if (result.isNetworkError) {
                        if (page == 1) {
                            listener?.showLoading()
                            // On a first-page load that is timed out, EmptyDataException is
                            // returned so the caller can tell this case from a later-page failure.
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
                    val productItems = ArrayList<ProductItem>()
                    if (response != null) {
                        for (i in response.indices) {
                            val value = response[i]
                            val item = ProductItem()
                            item.title = formatHtml(value.title.rendered)
                            val content = value.content
                            // Content stays unset when the post has no content object, and an
                            // empty or null rendered value becomes an empty string without
                            // formatting.
                            if (content != null) {
                                item.content = if (!content.rendered.isNullOrEmpty()) formatHtml(content.rendered ?: "") else ""
                            }
                            item.id = value.id.toString() + ""
                            // With useExcerpt on, an empty excerpt clears both excerpt and
                            // content, while a missing excerpt object leaves them as set above;
                            // with it off, both are cleared.
                            if (useExcerpt) {
                                val excerpt = value.excerpt
                                if (excerpt != null) {
                                    if (!excerpt.rendered.isNullOrEmpty()) {
                                        item.excerpt = formatHtml(excerpt.rendered ?: "")
                                    } else {
                                        item.excerpt = ""
                                        item.content = ""
                                    }
                                }
                            } else {
                                item.excerpt = ""
                                item.content = ""
                            }
                            item.date = DateFormatter.formatDate(value.date, "d MMM yyyy")
                            // The image falls back from featured_image_src to source_url, then to
                            // an empty string when both are null or empty.
                            item.imageUrl = if (!value.featured_image_src.isNullOrEmpty()) {
                                value.featured_image_src
                            } else if (!value.source_url.isNullOrEmpty()) {
                                value.source_url
                            } else {
                                ""
                            }
                            item.sticky = value.sticky
                            item.currentPage = formatNumber(currentPageMain)
                            item.pageSize = formatNumber(pageSizeMain)
                            item.isSelected = false
                            item.link = value.link
                            // Only the first embedded author is used; a null name becomes an empty
                            // string, and no authors leaves author unset.
                            val authors = value._embedded?.author
                            if (authors != null && authors.isNotEmpty()) {
                                item.author = authors[0].name ?: ""
                            }
                            // Tags + categories from the wp_term embed block
                            val terms = value._embedded?.wp_term
                            if (terms != null) {
                                val tagList = ArrayList<TermItem>()
                                // Tags are gathered from every term group, keeping only post_tag
                                // terms, and are assigned only when at least one is found.
                                for (group in terms) {
                                    for (term in group) {
                                        if (term.taxonomy == "post_tag") {
                                            val t = TermItem()
                                            t.id = term.id.toString()
                                            t.name = term.name
                                            tagList.add(t)
                                        }
                                    }
                                }
                                if (tagList.isNotEmpty()) item.tags = tagList
                                // The first group holds the categories; an empty term list
                                // leaves the post without them.
                                terms.firstOrNull()?.let { cats ->
                                    val catList = ArrayList<TermItem>()
                                    // Every term of the first group is copied with no taxonomy
                                    // check, and an empty first group still assigns an empty list.
                                    for (term in cats) {
                                        val c = TermItem()
                                        c.name = term.name
                                        c.id = term.id.toString()
                                        catList.add(c)
                                    }
                                    item.categories = catList
                                }
                            }
                            if (ApiData.instance == null) {
                                ApiData.instance = ApiData()
                            }
                            val staticData = ApiData.instance!!.defaultData
                            // If defaultData or any step of the theme, app_settings and
                            // post_settings path is null, the item keeps its default image display
                            // values.
                            if (staticData != null) {
                                val postSettings = staticData.theme?.app_settings?.post_settings
                                if (postSettings != null) {
                                    // Center crop is on only when the setting equals 1; for
                                    // example, 0 or null both give false.
                                    item.isCenterCropImage =
                                        postSettings.showCenterCropImagesOnPostListingPage != null &&
                                        postSettings.showCenterCropImagesOnPostListingPage == 1
                                    // A missing shape or ratio falls back to soft_corner and 1:1.
                                    item.imageShape = postSettings.imageShapeOnPostListingPage ?: "soft_corner"
                                    item.imageRatio = postSettings.imageRatioOnPostListingPage ?: "1:1"
                                }
                            }
                            productItems.add(item)
                        }
                    }

                    // Data is a fresh copy of productItems. Page 2 with 20 posts gives prevKey 1
                    // and nextKey 3, while 12 posts gives nextKey null.
                    LoadResult.Page(
                        data = ArrayList<ProductItem>().apply { addAll(productItems) },
                        prevKey = if (page == 1) null else page - 1,
                        nextKey = if (response.isEmpty() || response.size < 20) null else page + 1
                    )
                }
            }
        } catch (e: Exception) {
            // Each failure is printed to standard error and handed to the pager as its own
            // exception.
            e.printStackTrace()
            LoadResult.Error(e)
        }
    }
}
