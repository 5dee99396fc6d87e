/*
 * Data class grouping an integer id with name and slug strings; equality compares all three.
 */
package app.lormera.android.network.models.productDetail

data class Category(
    val id: Int,
    val name: String,
    val slug: String
)
