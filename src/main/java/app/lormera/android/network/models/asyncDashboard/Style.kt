package app.lormera.android.network.models.asyncDashboard

import androidx.annotation.Keep

/**
 * How a dashboard section is drawn.
 */
@Keep
data class Style(
    val categories_solid_bg_color_object: CategoriesSolidBgColorObject? = null,
    val categories_solid_text_color_object: CategoriesSolidTextColorObject? = null,
    val categories_text_bg_color_object: CategoriesTextBgColorObject? = null,
    val categories_text_font_color_object: CategoriesTextFontColorObject? = null
)
