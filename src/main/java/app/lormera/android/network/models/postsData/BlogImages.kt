/*
 * Holds two non-null strings, one named large, one named medium.
 */
package app.lormera.android.network.models.postsData

data class BlogImages(
    val large: String,
    val medium: String
)
