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
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.lormera.android.R
import app.productlist.CartActionListener
import app.productlist.Content
import app.productlist.ProductItem
import kotlinx.coroutines.flow.Flow
import compose.runComposable

/**
 * The product-list view: a filter and sort bar over a paged list of product cells (ProductListItem),
 * with its loading, empty and error states. Taps on a product, its cart quantity and its wishlist
 * heart go to the listener; the bar's buttons to the action listener.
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

        /** The list reached its end and wants the next page. */
        fun onLoadMore() {}

        /** The list was cleared to load again from its first page. */
        fun onRefresh() {}

        /** A page that failed should be asked for again. */
        fun onRetry() {}
    }

    /** A tap on a product in the list's ProductCardContent cell. */
    fun interface ProductClickListener {
        fun onProductClicked(product: ProductItem)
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

        // The same styles as properties, as ProductCardContent reads them.
        val titleStyle: TextStyle get() = title
        val priceStyle: TextStyle get() = price
        val secondaryStyle: TextStyle get() = small
        val quantityStyle: TextStyle get() = quantity
    }

    /**
     * With no listener, taps and cart changes go nowhere, and wishlist requests are never made, so
     * their done callbacks never run.
     */
    var listener: Listener? = null

    /** Taps in ProductCardContent; by default they go to the listener's onProductClick. */
    var productClickListener: ProductClickListener? = ProductClickListener { listener?.onProductClick(it) }

    /** The filter and sort buttons' listener. */
    var actionListener: CartActionListener? = null

    /** The products on show, set while the list is composed. */
    var pagingAdapter: LazyPagingItems<ProductItem>? = null

    /** Whether a pull to refresh first checks for a network. */
    var checkNetwork: Boolean = true

    /** Whether the cells show their sale badge. */
    var showSaleBadge: Boolean = true

    private val filterBar = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }

    @JvmField
    val filterButton: TextView = barButton(R.string.product_list_filter) { actionListener?.onFilterClicked() }

    @JvmField
    val sortButton: TextView = barButton(R.string.product_list_sort) { actionListener?.onSortClicked() }

    /** The list itself. */
    var composeView: ComposeView? = ComposeView(context)
        private set

    init {
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // Width 0 with weight 1 for both buttons splits the bar evenly between them.
        filterBar.addView(filterButton, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        filterBar.addView(sortButton, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        column.addView(filterBar, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // Height 0 with weight 1 gives the list all the height left under the bar.
        column.addView(composeView, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private fun barButton(text: Int, onClick: () -> Unit) = TextView(context).apply {
        setText(text)
        gravity = Gravity.CENTER
        // These are raw pixels, not dp, so the bar's height depends on screen density.
        setPadding(0, 24, 0, 24)
        setOnClickListener { onClick() }
    }

    /** Shows or hides the filter and sort bar above the list. */
    fun setFilterBarVisible(visible: Boolean) {
        filterBar.visibility = if (visible) VISIBLE else GONE
    }

    /** Shows these products, a page at a time, with the list's loading, empty and error states. */
    fun setProducts(products: Flow<PagingData<ProductItem>>) {
        // Each call replaces the whole composition, so the new flow is collected afresh. If
        // composeView is null, the call does nothing.
        composeView?.setContent {
            val items = products.collectAsLazyPagingItems()
            Content(this, items, true, true, true, false, currentComposer, 0)
        }
    }

    /** One dot per page, the [current] one in [selectedColor]. */
    @Composable
    fun PagerIndicator(count: Int, current: Int, selectedColor: Color, color: Color) {
        // Color.value is the packed ULong. toLong keeps its bits and pagerIndicator turns them
        // back with toULong, so the colour arrives unchanged.
        pagerIndicator(count, current, selectedColor.value.toLong(), color.value.toLong(), currentComposer, 0)
    }

    // The instance forms of the companion's helpers, as ProductCardContent calls them.
    /** Adds the product under [productKey] to the wishlist; [done] runs once it is in. */
    fun addWishlist(productKey: String, done: () -> Unit) = addToWishlist(this, productKey) { if (it) done() }

    /** Removes the product under [productKey] from the wishlist; [done] runs once it is out. */
    fun removeWishlist(productKey: String, done: () -> Unit) = removeFromWishlist(this, productKey) { if (it) done() }

    // ProductCardContent passes its product as nullable after asserting it is there.
    /** Where ProductListItem loads the rating, ProductCardContent calls this. */
    @Composable
    fun showPrice(item: ProductItem?) = loadRating(this, item!!)

    /**
     * A null item throws NullPointerException here, as it does in badgeInfo and updateQuantity.
     */
    fun priceInfo(item: ProductItem?) = prices(this, item!!)
    fun labelColors(item: ProductItem) = stockColors(this, item)
    fun badgeInfo(item: ProductItem?) = saleBadge(this, item!!)
    /**
     * Unlike its neighbours, this one accepts a null item and answers false.
     */
    fun isQuantityVisible(item: ProductItem?) = showsCart(this, item)
    fun updateQuantity(item: ProductItem?, quantity: Int) = updateCartQuantity(this, item!!, quantity)

    /**
     * The companion's textStyles reads this at call time, so assigning a new TextStyles affects
     * every later read.
     */
    var textStyles = TextStyles(
        title = TextStyle(fontSize = 14.sp),
        price = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold),
        small = TextStyle(fontSize = 11.sp),
        quantity = TextStyle(fontSize = 12.sp),
    )

    /** One dot per page, the [current] one in [selectedColor]; colors are packed, in compiled form. */
    fun pagerIndicator(count: Int, current: Int, selectedColor: Long, color: Long, composer: Composer, changed: Int) {
        composer.runComposable {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                // A count of zero or less draws no dots. A current outside 0 until count leaves
                // every dot unselected.
                repeat(count) { page ->
                    val dot = if (page == current) selectedColor else color
                    // Each page takes 12dp: a 6dp dot plus 3dp on either side. Five pages make a
                    // row 60dp wide.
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
            if (!view.showSaleBadge || item.discountBadgeBgColor.isEmpty() || item.discountBadgeTextColor.isEmpty()) {
                // With badges off or either colour missing, all three are empty, so the card can
                // test any one of them.
                Triple("", "", "")
            } else {
                // For example, a discountPercentage of "20" becomes "20%".
                Triple(item.discountBadgeBgColor, item.discountBadgeTextColor, item.discountPercentage + "%")
            }

        /** The stock label's text color and background: green in stock, red out of stock. */
        @JvmStatic
        fun stockColors(view: AMSProductListComposeView, item: ProductItem): Pair<String, String> =
            Pair("#FFFFFF", if (item.inStock == false) "#ff0000" else "#58D16C")

        /**
         * A null item, or a showAddToCart that is null or false, hides the quantity control.
         */
        @JvmStatic
        fun showsCart(view: AMSProductListComposeView, item: ProductItem?): Boolean = item?.showAddToCart == true

        /** Called before the card reads the product's rating; the rating is already on the product here. */
        @JvmStatic
        fun loadRating(view: AMSProductListComposeView, item: ProductItem) {
        }

        /** Records the product's new cart quantity and tells the listener. */
        @JvmStatic
        fun updateCartQuantity(view: AMSProductListComposeView, item: ProductItem, quantity: Int) {
            // The quantity is stored on the item before the listener hears of it, and it is kept
            // even when there is no listener.
            item.cartQuantity = quantity
            view.listener?.onCartQuantityChanged(item, quantity)
        }

        /**
         * done receives whether the add worked. With no listener it is never called.
         */
        @JvmStatic
        fun addToWishlist(view: AMSProductListComposeView, productId: String, done: (Boolean) -> Unit) {
            view.listener?.onWishlistAdd(productId, done)
        }

        /**
         * done receives whether the removal worked. With no listener it is never called.
         */
        @JvmStatic
        fun removeFromWishlist(view: AMSProductListComposeView, productId: String, done: (Boolean) -> Unit) {
            view.listener?.onWishlistRemove(productId, done)
        }
    }
}
