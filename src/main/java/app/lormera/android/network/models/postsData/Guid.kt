/*
 * Wraps one rendered string as an immutable value compared by content.
 */
package app.lormera.android.network.models.postsData

data class Guid(
    val rendered: String
)
