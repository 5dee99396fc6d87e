/*
 * Immutable value pairing an embeddable flag with an href string.
 */
package app.lormera.android.network.models.postDetailResponse

data class WpFeaturedmedia(
    val embeddable: Boolean,
    val href: String
)
