/*
 * Wraps a single href string, compared by value as a data class.
 */
package app.lormera.android.network.models.postDetailResponse

data class WpPostType(
    val href: String
)
