/*
 * Data class wrapping one href string; same shape as Collection but a separate type.
 */
package app.lormera.android.network.models.productDetail

data class Self(
    val href: String
)
