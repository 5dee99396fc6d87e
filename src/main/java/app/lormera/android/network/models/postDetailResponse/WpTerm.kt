/*
 * Holds one term's fields: embeddable flag, href, taxonomy, nested Links, id, link, name and slug.
 */
package app.lormera.android.network.models.postDetailResponse

data class WpTerm(
    val embeddable: Boolean,
    val href: String,
    val taxonomy: String,
    val _links: Links,
    val id: Int,
    val link: String,
    val name: String,
    val slug: String
)
