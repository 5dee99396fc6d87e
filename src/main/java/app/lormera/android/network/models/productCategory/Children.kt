package app.lormera.android.network.models.productCategory

import androidx.annotation.Keep

/**
 * One product category of the category tree, with the categories below it (an empty list at a
 * leaf).
 */
@Keep
data class Children(
    val term_id: Int? = null,
    val name: String? = null,
    val slug: String? = null,
    val parent: Int? = null,
    val count: Int? = null,
    val children: List<Children>? = null
)
