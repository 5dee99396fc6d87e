package app.lormera.android.network.models.pageDetailResponse

import androidx.annotation.Keep
import app.lormera.android.network.models.pagesData.Title

/**
 * One page with its rendered content.
 */
@Keep
data class PageDetailResponse(
    val id: Int? = null,
    val slug: String? = null,
    val link: String? = null,
    val title: Title? = null,
    val content: Title? = null
)
