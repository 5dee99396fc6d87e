/*
 * Holds an href and a name, plus a flag marking it templated.
 */
package app.lormera.android.network.models.postsData

data class Cury(
    val href: String,
    val name: String,
    val templated: Boolean
)
