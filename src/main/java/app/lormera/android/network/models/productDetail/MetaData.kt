/*
 * Data class pairing an integer id with a string key and a string value.
 */
package app.lormera.android.network.models.productDetail

data class MetaData(
    val id: Int,
    val key: String,
    val value: String
)
