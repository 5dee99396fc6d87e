/*
 * Lists related products in a RecyclerView, giving every row its own ComposeView whose content is
 * set on each bind to a ProductCardContent built from the product and this adapter. A typography
 * built once in init, from a four-entry font family, is held by the adapter and handed out through
 * the companion. The companion's helpers take a product and the adapter and turn raw product
 * fields into display values such as cart visibility, discount parts, price strings, review count,
 * rating and stock label. The get-prefixed helpers only forward to them, and getSavingsBadge also
 * turns null parts into empty strings.
 */
package app.productlist

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.util.Log
import android.view.ViewGroup
import androidx.compose.material.Typography
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.recyclerview.widget.RecyclerView
import app.lormera.android.R
import compose.TextStyle
import compose.Typography
import compose.composableLambdaInstance
import compose.sp
import ui.PostListHandler

/**
 * Adapter showing related products, each rendered in a [ComposeView].
 */
class RelatedProductsAdapter(
    context: Context,
    listener: PostListHandler,
    products: ArrayList<ProductItem>,
    onItemClick: ProductClickAction,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val listener: PostListListener = listener
    val products: List<ProductItem> = products
    val onItemClick: (ProductItem, Boolean, Int) -> Unit = onItemClick
    val typography: Typography

    /**
     * Light, Medium and Normal all map to the regular font file and Bold to the bold one; the six
     * styles share this family and use sizes from 9 to 12 sp.
     */
    init {
        val fonts = arrayOf(
            Font(R.font.axiforma_regular, FontWeight.Light),
            Font(R.font.axiforma_regular, FontWeight.Medium),
            Font(R.font.axiforma_regular, FontWeight.Normal),
            Font(R.font.axiforma_bold, FontWeight.Bold)
        )
        val fontFamily = FontFamily(*fonts)
        typography = Typography(
            TextStyle(0L, sp(10), FontWeight.SemiBold, fontFamily, 0, 0, 16777177),
            TextStyle(0L, sp(10), FontWeight.Normal, fontFamily, 0, 0, 16777177),
            TextStyle(0L, sp(12), FontWeight.Light, fontFamily, 0, 0, 16777177),
            TextStyle(0L, sp(9), FontWeight.Light, fontFamily, 0, 0, 16777177),
            TextStyle(0L, sp(10), FontWeight.Bold, fontFamily, 0, 0, 16777177),
            TextStyle(0L, sp(12), FontWeight.SemiBold, fontFamily, 0, 0, 16777177),
            16257
        )
    }

    override fun getItemCount(): Int = products.size

    /**
     * There is a single view type, so every holder is a fresh ComposeView from the parent's
     * context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ComposeHolder(ComposeView(parent.context))

    /**
     * Each bind replaces the ComposeView's content, so a recycled holder shows the product at its
     * new position; the list size is logged at debug level on every bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val composeHolder = holder as ComposeHolder
        val products = this.products
        val message = "List size inside the adapter of related products is ----------------" + products.size
        Log.d("Base Library", message)
        val product = products[position]
        composeHolder.composeView.setContent(
            composableLambdaInstance(
                -943698474,
                ProductCardContent(product, this),
                true
            )
        )
    }

    /**
     * View holder wrapping a [ComposeView].
     */
    class ComposeHolder(
        val composeView: ComposeView,
    ) : RecyclerView.ViewHolder(composeView)

    companion object {
        @JvmStatic
        fun isCartVisible(product: ProductItem, adapter: RelatedProductsAdapter): Boolean {
            Log.d(
                "ValueOfCartVisibility",
                "${product.title} ->>>>>>>>> ${product.stockStatus} :: ${product.stockQuantity} :: ${product.productType} :: ${product.purchasable} :: ${product.cartDisabled}"
            )
            var visible = false
            if (product.stockQuantity != 0 && product.stockStatus.length != 0 && product.stockStatus != "Out of stock") {
                val productType = product.productType
                if (!(productType == null || productType.length == 0) &&
                    product.productType == "simple" &&
                    product.purchasable &&
                    !product.cartDisabled
                ) {
                    visible = true
                }
            }
            return visible
        }

        @JvmStatic
        fun discountInfo(product: ProductItem, adapter: RelatedProductsAdapter): Triple<String?, String?, String> {
            return if (product.showDiscount) {
                val label = product.discountLabel
                if (product.discountType == 0) {
                    Triple(label, product.discountValue, "%")
                } else if (product.discountPercent.length > 0 && product.discountPercent.toInt() != 0) {
                    Triple(label, product.discountValue, "${product.discountPercent}%")
                } else {
                    Triple(label, product.discountValue, "%")
                }
            } else {
                Triple("", "", "")
            }
        }

        @JvmStatic
        fun typography(adapter: RelatedProductsAdapter): Typography = adapter.typography

        @JvmStatic
        fun priceTexts(product: ProductItem, adapter: RelatedProductsAdapter): Pair<String, String> {
            val comparePrice = product.regularPriceValue.toFloatOrNull() ?: 0.0f
            val sellingPrice = product.salePriceValue.toFloatOrNull() ?: 0.0f
            val compareTag = product.regularPrice
            val sellingTag = product.salePrice
            var compSpan: Spanned = Html.fromHtml("", 63)
            var selSpan: Spanned = Html.fromHtml("", 63)

            val salePrice = product.salePrice
            if (!(salePrice == null || salePrice.length == 0)) {
                if (comparePrice != 0.0f && product.onSale) {
                    compSpan = Html.fromHtml("<s><font color='#a1a1a1'>$compareTag</font></s>", 63)
                    selSpan = Html.fromHtml("<font color='#000000'> $sellingTag</font>", 63)
                } else {
                    compSpan = Html.fromHtml("<font color='#000000'> $sellingTag</font>", 63)
                }
            } else if (product.regularPrice.length > 0) {
                compSpan = Html.fromHtml("<font color='#000000'>$compareTag</font>", 63)
            }

            return Pair(
                Html.fromHtml(compSpan.toString(), 63).toString(),
                Html.fromHtml(selSpan.toString(), 63).toString()
            )
        }

        @JvmStatic
        fun reviewCountInfo(product: ProductItem, adapter: RelatedProductsAdapter): Pair<Boolean, String> {
            return if (product.showReviewCount) {
                val count = product.reviewCount.toString()
                if (count.length != 0) Pair(true, "(${product.reviewCount})") else Pair(true, "")
            } else {
                Pair(false, "")
            }
        }

        @JvmStatic
        fun ratingValue(product: ProductItem, adapter: RelatedProductsAdapter): Float {
            val rating = product.rating
            return if (!(rating == null || rating.length == 0)) rating.toFloat() else 0.0f
        }

        @JvmStatic
        fun stockStatusText(product: ProductItem, adapter: RelatedProductsAdapter): String =
            if (product.stockStatusMode == 1 && product.stockStatus.length > 0) product.stockStatus else ""

        /** The card's names for the helpers above. */
        @JvmStatic
        fun getTextStyles(adapter: RelatedProductsAdapter): Typography = typography(adapter)

        @JvmStatic
        fun getPriceSpans(product: ProductItem, adapter: RelatedProductsAdapter) = priceTexts(product, adapter)

        @JvmStatic
        fun getRating(product: ProductItem, adapter: RelatedProductsAdapter) = ratingValue(product, adapter)

        @JvmStatic
        fun getRatingInfo(product: ProductItem, adapter: RelatedProductsAdapter) = reviewCountInfo(product, adapter)

        @JvmStatic
        fun getSavingsBadge(product: ProductItem, adapter: RelatedProductsAdapter): Triple<String, String, String> =
            discountInfo(product, adapter).let { Triple(it.first.orEmpty(), it.second.orEmpty(), it.third) }

        @JvmStatic
        fun getStatusLabel(product: ProductItem, adapter: RelatedProductsAdapter) = stockStatusText(product, adapter)
    }
}

/** The product card's names for the styles of the adapter's typography. */
val Typography.quantityStyle: TextStyle get() = h1
val Typography.captionStyle: TextStyle get() = h3
val Typography.smallStyle: TextStyle get() = h4
val Typography.priceStyle: TextStyle get() = h5
val Typography.titleStyle: TextStyle get() = h6
