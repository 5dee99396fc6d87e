/*
 * Wraps one href string; equality and copy come from data class.
 */
package app.lormera.android.network.models.postsData

data class About(
    val href: String
)
