/*
 * Data class grouping two lists of single-href wrappers, one of Collection and one of Self.
 */
package app.lormera.android.network.models.productDetail

data class Links(
    val collection: List<Collection>,
    val self: List<Self>
)
