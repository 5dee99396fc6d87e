package app.lormera.android.network.models.asyncDashboard

import androidx.annotation.Keep

/**
 * A product as the shop sends it: in lists, on the dashboard and in the detail.
 */
@Keep
data class Value(
    val id: Int = 0,
    val parent_id: Int? = null,
    val name: String? = null,
    val slug: String? = null,
    val type: String? = null,
    val sku: String? = null,
    val price: String? = null,
    val regular_price: String? = null,
    val sale_price: String? = null,
    val on_sale: Boolean? = null,
    val stock_status: String? = null,
    val stock_quantity: Int? = null,
    val manage_stock: Boolean? = null,
    val external_url: String? = null,
    val button_text: String? = null,
    val sold_individually: Boolean? = null,
    val average_rating: String? = null,
    val rating_count: Int? = null,
    val related_ids: List<Int>? = null,
    val description: String? = null,
    val short_description: String? = null,
    val categories: List<Category>? = null,
    val attributes: List<Attribute>? = null,
    val images: List<Image>? = null,
    val ams_product_discount_percentage: Int? = null,
    val ams_default_variation_id: Int? = null,
    /** A virtual product needs no shipping. */
    val virtual: Boolean? = false
)
