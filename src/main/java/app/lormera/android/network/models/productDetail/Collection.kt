/*
 * Single-field data class wrapping one href string; two instances are equal when their hrefs
 * match.
 */
package app.lormera.android.network.models.productDetail

data class Collection(
    val href: String
)
