package app.lormera.android.network.models.blogCategories

import androidx.annotation.Keep

/**
 * A blog category with its children.
 */
@Keep
data class BlogCategoriesItem(
    val term_id: Int? = null,
    val id: Int? = null,
    val name: String? = null,
    val parent: Int? = null,
    val children: List<BlogCategoriesItem> = emptyList(),
    val link: String? = null
)
