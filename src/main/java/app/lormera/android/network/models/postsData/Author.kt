/*
 * Pairs an embeddable flag with an href string as one value.
 */
package app.lormera.android.network.models.postsData

data class Author(
    val embeddable: Boolean,
    val href: String
)
