package com.obvomex.baselibrary.custompost

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.productlist.ProductItem
import r0.j_2
import r0.runComposable

/**
 * The product-list view. Here only what its list cell (ProductListItem) uses: the listener, the
 * text styles, the pager indicator and the per-product texts, colors and actions.
 */
class AMSProductListComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** What the list's host does with taps on a product, its cart quantity and its wishlist heart. */
    interface Listener {
        fun onProductClick(product: ProductItem)
        fun onCartQuantityChanged(product: ProductItem, quantity: Int)
        fun onWishlistAdd(productId: String, done: (Boolean) -> Unit)
        fun onWishlistRemove(productId: String, done: (Boolean) -> Unit)
    }

    /** The card's text styles. */
    class TextStyles(
        private val title: TextStyle,
        private val price: TextStyle,
        private val small: TextStyle,
        private val quantity: TextStyle,
    ) {
        fun titleStyle(): TextStyle = title
        fun priceStyle(): TextStyle = price
        fun smallStyle(): TextStyle = small
        fun quantityStyle(): TextStyle = quantity
    }

    var listener: Listener? = null

    var textStyles = TextStyles(
        title = TextStyle(fontSize = 14.sp),
        price = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold),
        small = TextStyle(fontSize = 11.sp),
        quantity = TextStyle(fontSize = 12.sp),
    )

    /** One dot per page, the [current] one in [selectedColor]; colors are packed, in compiled form. */
    fun pagerIndicator(count: Int, current: Int, selectedColor: Long, color: Long, composer: j_2, changed: Int) {
        composer.c.runComposable {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                repeat(count) { page ->
                    val dot = if (page == current) selectedColor else color
                    Box(Modifier.padding(horizontal = 3.dp).size(6.dp).background(Color(dot.toULong()), CircleShape))
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun textStyles(view: AMSProductListComposeView): TextStyles = view.textStyles

        /** The regular price, and the sale price or "" when the product is not on sale. */
        @JvmStatic
        fun prices(view: AMSProductListComposeView, item: ProductItem): Pair<String, String> =
            Pair(item.regularPrice, if (item.onSale) item.salePrice else "")

        /** The sale badge: background color, text color and text; all "" when there is no badge. */
        @JvmStatic
        fun saleBadge(view: AMSProductListComposeView, item: ProductItem): Triple<String, String, String> =
            if (item.discountBadgeBgColor.isEmpty() || item.discountBadgeTextColor.isEmpty()) {
                Triple("", "", "")
            } else {
                Triple(item.discountBadgeBgColor, item.discountBadgeTextColor, item.discountPercentage + "%")
            }

        /** The stock label's text color and background: green in stock, red out of stock. */
        @JvmStatic
        fun stockColors(view: AMSProductListComposeView, item: ProductItem): Pair<String, String> =
            Pair("#FFFFFF", if (item.inStock == false) "#ff0000" else "#58D16C")

        @JvmStatic
        fun showsCart(view: AMSProductListComposeView, item: ProductItem?): Boolean = item?.showAddToCart == true

        /** Called before the card reads the product's rating; the rating is already on the product here. */
        @JvmStatic
        fun loadRating(view: AMSProductListComposeView, item: ProductItem) {
        }

        /** Records the product's new cart quantity and tells the listener. */
        @JvmStatic
        fun updateCartQuantity(view: AMSProductListComposeView, item: ProductItem, quantity: Int) {
            item.cartQuantity = quantity
            view.listener?.onCartQuantityChanged(item, quantity)
        }

        @JvmStatic
        fun addToWishlist(view: AMSProductListComposeView, productId: String, done: (Boolean) -> Unit) {
            view.listener?.onWishlistAdd(productId, done)
        }

        @JvmStatic
        fun removeFromWishlist(view: AMSProductListComposeView, productId: String, done: (Boolean) -> Unit) {
            view.listener?.onWishlistRemove(productId, done)
        }
    }
}
