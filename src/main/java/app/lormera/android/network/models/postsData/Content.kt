/*
 * Holds rendered text together with a flag marking it protected.
 */
package app.lormera.android.network.models.postsData

data class Content(
    val protected: Boolean,
    val rendered: String
)
