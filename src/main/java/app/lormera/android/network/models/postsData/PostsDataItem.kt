package app.lormera.android.network.models.postsData

import androidx.annotation.Keep
import app.lormera.android.network.models.asyncDashboard.Title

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
    val title: Title = Title(),
    val source_url: String? = null
)
