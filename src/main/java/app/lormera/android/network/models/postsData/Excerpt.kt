/*
 * Pairs a protected flag with rendered text, which defaults to null when omitted.
 */
package app.lormera.android.network.models.postsData

data class Excerpt(
    val protected: Boolean,
    val rendered: String? = null
)
