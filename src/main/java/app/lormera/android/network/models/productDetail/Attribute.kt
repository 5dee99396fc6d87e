/*
 * Data class holding an id, name, option strings, an integer position and two boolean flags.
 */
package app.lormera.android.network.models.productDetail

data class Attribute(
    val id: Int,
    val name: String,
    val options: List<String>,
    val position: Int,
    val variation: Boolean,
    val visible: Boolean
)
