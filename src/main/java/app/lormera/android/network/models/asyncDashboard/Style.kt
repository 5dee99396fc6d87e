package app.lormera.android.network.models.asyncDashboard

import androidx.annotation.Keep

/**
 * How a dashboard section is drawn.
 */
@Keep
data class Style(
    // The category tiles: 1 image tiles, 2 text tiles; their columns and corner shape
    // (round_corner, circular_corner, sharp_corner); 1 shows the name under an image tile.
    val product_categories_type: Int? = null,
    val product_categories_columns: Int? = null,
    val product_categories_shape: String? = null,
    val show_product_category_name: Int? = null,
    // Plain colours, used when the matching colour object carries no app_data.
    val categories_text_font_color: String? = null,
    val categories_solid_text_color: String? = null,
    val categories_solid_bg_color: String? = null,
    val categories_solid_bg_color_object: CategoriesSolidBgColorObject? = null,
    val categories_solid_text_color_object: CategoriesSolidTextColorObject? = null,
    val categories_text_bg_color_object: CategoriesTextBgColorObject? = null,
    val categories_text_font_color_object: CategoriesTextFontColorObject? = null
)
