package app.lormera.android.network.models.pagesData

import androidx.annotation.Keep

/**
 * One page.
 */
@Keep
data class PagesDataItem(
    val id: Int? = null,
    val parent: Int? = null,
    val name: String? = null,
    val title: Title? = null,
    val link: String? = null
)
