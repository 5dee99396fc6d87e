/*
 * Holds height, length and width as strings, so numeric use needs parsing first.
 */
package app.lormera.android.network.models.productDetail

data class Dimensions(
    val height: String,
    val length: String,
    val width: String
)
