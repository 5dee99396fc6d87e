package app.lormera.android.network.models.filterSort

import androidx.annotation.Keep

/**
 * A filter of the product list with its terms.
 */
@Keep
data class FilterResponse(
    val id: Int? = null,
    val name: String? = null,
    val slug: String? = null,
    val terms: List<FilterTerm>? = null
)

/** One value of a filter, with the number of listed products that have it. */
@Keep
data class FilterTerm(val name: String? = null, val slug: String? = null, val count: Int? = null)
