/*
 * Holds a key, label and value, all as non-null strings.
 */
package app.lormera.android.network.models.postsData

data class AmsAcf(
    val key: String,
    val label: String,
    val value: String
)
