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
    val on_sale: Boolean = false,
    val stock_status: String? = null,
    val stock_quantity: Int? = null,
    val manage_stock: Boolean? = null,
    val external_url: String = "",
    val button_text: String? = null,
    val sold_individually: Boolean = false,
    val average_rating: String? = null,
    val rating_count: Int = 0,
    val related_ids: List<Int>? = null,
    val description: String = "",
    val short_description: String = "",
    val categories: List<Category>? = null,
    val attributes: List<Attribute>? = null,
    val images: ArrayList<Image>? = null,
    val ams_product_discount_percentage: Double = 0.0,
    val ams_default_variation_id: Int = 0,
    val permalink: String? = null,
    val featured: Boolean = false,
    val variations: List<Int> = emptyList(),
    val meta_data: List<MetaData>? = null,
    val purchasable: Any? = null,
    val status: String? = null,
    /** A virtual product needs no shipping. */
    val virtual: Boolean? = false,
    // A category tile of the dashboard: its image.
    val image: Image? = null,
    // A blog post of the dashboard, or a page among its "more pages": title, date, image, parent
    // page and address.
    val title: app.lormera.android.network.models.pagesData.Title = app.lormera.android.network.models.pagesData.Title(),
    val date: String? = null,
    val featured_image_src: String? = null,
    val parent: Int? = null,
    val link: String? = null
)

/**
 * A custom field of a product, such as the points it earns (key "_wc_points_earned").
 */
@Keep
data class MetaData(val id: Int? = null, val key: String? = null, val value: Any? = null)
