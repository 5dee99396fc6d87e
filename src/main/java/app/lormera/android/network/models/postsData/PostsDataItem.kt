/*
 * One post of a PostsData list. Unlike the other fields, title is never null and defaults to an
 * empty Title. _embedded uses the Embedded class below, which PostDetailResponseItem shares, and
 * its terms come as a list of WpTerm lists.
 */
package app.lormera.android.network.models.postsData

import androidx.annotation.Keep
import app.lormera.android.network.models.pagesData.Title
import app.lormera.android.network.models.postDetailResponse.WpTerm

/**
 * One post.
 */
@Keep
data class PostsDataItem(
    val id: Int? = null,
    val date: String? = null,
    val link: String? = null,
    val sticky: Boolean? = null,
    val content: Content? = null,
    val excerpt: Excerpt? = null,
    val featured_image_src: String? = null,
    val slug: String? = null,
    val title: Title = Title(),
    val source_url: String? = null,
    val _embedded: Embedded? = null
)

/** The post's embedded author and terms (categories, then tags). */
@Keep
data class Embedded(
    val author: List<EmbeddedAuthor>? = null,
    val wp_term: List<List<WpTerm>>? = null
)

/**
 * Only the id and the name of each embedded author are kept.
 */
@Keep
data class EmbeddedAuthor(val id: Int? = null, val name: String? = null)
