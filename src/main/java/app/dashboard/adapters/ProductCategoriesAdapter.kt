/*
 * Renders product-category tiles whose look comes from one Style shared by the whole list, so
 * every row takes the same branches. product_categories_type picks the tile mode: 1 shows the
 * category image with an optional name label, and 2 hides the image and shows the name alone. Text
 * and background colours come from a colour object's first colour when one is present, otherwise
 * from a plain colour string. product_categories_shape sets the card's corner radius, and taps go
 * through MultiActionClick to onProductSelected.
 */
package app.dashboard.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Html
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lormera.android.R
import app.lormera.android.network.models.asyncDashboard.Style
import app.lormera.android.network.models.asyncDashboard.Value
import databinding.ProductCategoryItemBinding
import extensions.isEnabled
import extensions.isNotNullOrEmpty
import extensions.loadImage
import utils.toColorModel

class ProductCategoriesAdapter(
    private val context: Context,
    val values: ArrayList<Value>,
    val style: Style,
    private val onProductSelected: (String, String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return values.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only ProductCategoryViewHolder.
        with(holder as ProductCategoryViewHolder) {
            val value = values[position]
            val tvCat1 = binding.tvCategory1
            val tvCat2 = binding.tvCategory2
            val ivProduct = binding.ivProduct
            val cvImage = binding.cvImage
            // Type 1 is the image tile: the card stroke is removed, and the name appears only in
            // tvCategory2 when show_product_category_name is enabled; otherwise both labels are
            // hidden.
            if (style.product_categories_type == (1)) {
                ivProduct.loadImage(value.image?.src ?: "")
                cvImage.strokeWidth = 0
                if (style.show_product_category_name.isEnabled()) {
                    tvCat1.visibility = View.GONE
                    tvCat2.visibility = View.VISIBLE
                } else {
                    tvCat1.visibility = View.GONE
                    tvCat2.visibility = View.GONE
                }
                if (style.categories_text_font_color_object?.app_data == null && style.categories_text_font_color.isNullOrEmpty()) {
                    // With neither a colour object nor a plain colour, the text keeps the layout's colour.
                } else if (style.categories_text_font_color_object?.app_data == null) {
                    // With no colour object, the plain colour string must be a valid colour;
                    // Color.parseColor throws on a malformed value.
                    tvCat1.setTextColor(Color.parseColor(style.categories_text_font_color ?: ""))
                    tvCat2.setTextColor(Color.parseColor(style.categories_text_font_color ?: ""))
                } else {
                    // Only the first colour in the object is used, and a null hex falls back to
                    // black; an empty colour list leaves the layout's text colour.
                    if (style.categories_text_font_color_object.app_data.colors.isNotNullOrEmpty()) {
                        tvCat1.setTextColor(Color.parseColor(style.categories_text_font_color_object.app_data.colors[0].hex ?: "#000000"))
                        tvCat2.setTextColor(Color.parseColor(style.categories_text_font_color_object.app_data.colors[0].hex ?: "#000000"))
                    }
                }
            } else if (style.product_categories_type == 2) {
                // Type 2 is the text-only tile: the image is hidden and the name shows in
                // tvCategory1 alone; a type other than 1 or 2 changes no visibility or colour.
                ivProduct.visibility = View.GONE
                tvCat1.visibility = View.VISIBLE
                tvCat2.visibility = View.GONE
                if (style.categories_solid_text_color_object?.app_data == null && style.categories_solid_text_color.isNullOrEmpty()) {
                    // As for image tiles, unset colours keep the layout's text colour.
                } else if (style.categories_solid_text_color_object?.app_data == null) {
                    // The same precedence applies as for type 1: the plain string is used only
                    // when there is no colour object.
                    tvCat1.setTextColor(Color.parseColor(style.categories_solid_text_color ?: ""))
                    tvCat2.setTextColor(Color.parseColor(style.categories_solid_text_color ?: ""))
                } else {
                    if (!style.categories_solid_text_color_object.app_data.colors.isNullOrEmpty()) {
                        tvCat1.setTextColor(Color.parseColor(style.categories_solid_text_color_object.app_data.colors[0].hex ?: "#000000"))
                        tvCat2.setTextColor(Color.parseColor(style.categories_solid_text_color_object.app_data.colors[0].hex ?: "#000000"))
                    }
                }
            }


            // Both labels get the same decoded name, so whichever one is visible shows it; a null
            // name gives empty text.
            tvCat1.text = Html.fromHtml(value.name.orEmpty(), Html.FROM_HTML_MODE_LEGACY).toString()
            tvCat2.text = Html.fromHtml(value.name.orEmpty(), Html.FROM_HTML_MODE_LEGACY).toString()

            // The background colour is set only for tiles that are not type 1 and that use 1 to 4
            // columns; any other column count keeps the layout's background.
            if (style.product_categories_type != (1) && (style.product_categories_columns == (1) || style.product_categories_columns == (2) || style.product_categories_columns == (3) || style.product_categories_columns == (4))) {
                when {
                    style.categories_solid_bg_color_object?.app_data == null -> {
                        // A null or empty colour string is skipped here, as for the text colour,
                        // so an unset background does not throw.
                        if (style.categories_solid_bg_color.isNullOrEmpty().not())
                            cvImage
                                .setCardBackgroundColor(
                                    ColorStateList
                                        .valueOf(
                                            Color.parseColor(
                                                style.categories_solid_bg_color
                                            )
                                        )
                                )
                    }

                    // When the colour object has at least one colour, its whole colour model goes
                    // to acvCategoryBg rather than cvImage; an object with an empty colour list
                    // matches neither branch, so no background is set.
                    style.categories_solid_bg_color_object.app_data.colors.isNullOrEmpty()
                        .not() -> binding.acvCategoryBg.applyColorModel(style.categories_solid_bg_color_object.app_data.toColorModel())
                }
            }

            // Radii are given in dp and converted to pixels with the display density, e.g. 10 dp
            // at density 3.0 becomes 30 px; an unmatched or null shape leaves the card's current
            // radius.
            when (style.product_categories_shape) {
                "round_corner" -> cvImage.radius =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        10f,
                        context.resources?.displayMetrics
                    )

                "circular_corner" -> cvImage.radius =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        100f,
                        context.resources?.displayMetrics
                    )

                "sharp_corner" -> cvImage.radius =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        0f,
                        context.resources?.displayMetrics
                    )
            }

            // The whole row is the tap target; MultiActionClick receives 1, the callback and this
            // row's value.
            binding.layout.setOnClickListener(MultiActionClick(1, onProductSelected, value))
        }
    }

    /**
     * viewType is ignored, so every row uses the same category layout and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ProductCategoryItemBinding.bind(
                ViewUtils.inflateView(
                    parent,
                    R.layout.layout_item_product_categories,
                    parent,
                    false
                )
            )
        return ProductCategoryViewHolder(binding)
    }

    class ProductCategoryViewHolder(val binding: ProductCategoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val FLAG_NONE = 0
        }
    }
}
