package app.lormera.android.network.models.postDetailResponse

import androidx.annotation.Keep
import app.lormera.android.network.models.pagesData.Title

/**
 * One post with its rendered content.
 */
@Keep
data class PostDetailResponseItem(
    val id: Int? = null,
    val link: String? = null,
    val slug: String? = null,
    val date: String? = null,
    val title: Title? = null,
    val content: Title? = null,
    val featured_image_src: String? = null,
    val _embedded: app.lormera.android.network.models.postsData.Embedded? = null
)
