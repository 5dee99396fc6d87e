/*
 * Wraps a single href string as an immutable value with structural equality.
 */
package app.lormera.android.network.models.postsData

data class Collection(
    val href: String
)
