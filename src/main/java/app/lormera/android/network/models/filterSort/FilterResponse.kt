package app.lormera.android.network.models.filterSort

import androidx.annotation.Keep

/**
 * A filter of the product list with its terms.
 */
@Keep
data class FilterResponse(val id: Int? = null, val name: String? = null, val slug: String? = null)
