package com.obvomex.baselibrary.custompost

import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.text.Html

import androidx.activity.s
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.paging.compose.LazyPagingItems
import app.lormera.android.R

import app.productlist.ProductItem

import b0.e1_2
import b0.p_2
import b0.q
import b0.r1_2
import b0.s1_2



import j1.y_2

import l0.m6_2

import r0.o2_2

import w1.t_2

import wi.o_2

import y.p0_2

/**
 * Renders one product card for the list cell at a given index. It draws the image pager, wishlist
 * heart, title, prices, sale badge, stock label and cart controls, and forwards taps to
 * composeView and onAddToCart.
 */
@OptIn(InternalComposeApi::class)
class ProductListItem constructor(
    val products: LazyPagingItems<ProductItem>,
    val style: q,
    val composeView: AMSProductListComposeView,
    val onAddToCart: HapticFeedback
) : (Any?, Any?, Any?, Any?) -> Any? {

    operator fun invoke(
        scope: LazyItemScope, index: Int, composer: Composer, changed: Int
    ) {
        // Bits 0x70 of changed carry the index's change state. When they are unset, they are
        // filled as 32 or 16 depending on composer.changed(index). If the masked result equals 144 and
        // composer.skipping holds, the whole card is skipped via composer.skipToGroupEnd() and nothing below runs.
        if (((if ((changed and 0x70) == 0) changed or (if (composer.changed(index)) 32 else 16) else changed) and 0x2d1) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val item = products.get(index)
            // The image aspect ratio is stored as "width:height".
            var priceFrom = "1"
            var priceTo = "1"
            // With a null or empty ratio both parts stay "1", so the image ratio is 1.0. Otherwise
            // the string is split on ":". For example, "4:3" gives priceFrom "4" and priceTo "3",
            // which makes the ratio 4/3 ≈ 1.33 used by both the pager and the placeholder.
            if (!item?.aspectRatio().isNullOrEmpty()) {
                priceFrom = item?.aspectRatio()
                    ?.let { o_2.O1(it, arrayOf(":"), 0, 6).get(0) as String? }
                    ?: "1"
                priceTo = item?.aspectRatio()
                    ?.let { o_2.O1(it, arrayOf(":"), 0, 6).getOrNull(1) as String? }
                    ?: "1"
            }

            composer.startReplaceableGroup(-492369756)
            val itemChanged = composer.changed(item)
            var quantityRemembered = composer.rememberedValue()
            val empty = Composer.Empty
            // The remembered slot is compared by identity with the composer's empty sentinel. The
            // state is created from quantityInCart on the first pass and for each new item, so taps keep
            // their count across recompositions.
            if (itemChanged || quantityRemembered === empty) {
                quantityRemembered = mutableStateOf(item?.quantityInCart())
                composer.updateRememberedValue(quantityRemembered)
            }
            composer.endReplaceableGroup()
            val quantityState = quantityRemembered as MutableState<Int?>
            // A reported cart quantity of 0 always overrides the remembered count. This lets the
            // card fall back to the add button when the cart is emptied elsewhere.
            if (item != null && item.quantityInCart() == 0) {
                quantityState.value = 0
            }
            // Only the exact value "soft_corner" gives a 10 corner radius. Anything else,
            // including a null item or style, gives square corners. The radius is shared by the
            // card, the image box and the images.
            val rounded = if (item?.cornerStyle().equals("soft_corner")) {
                10f
            } else {
                0f
            }
            val baseModifier = Modifier
            val xxcontent = androidx.compose.foundation.layout.g_2.r(androidx.compose.foundation.layout.g_2.f(baseModifier))
            val cardPadded = androidx.compose.foundation.layout.f_2.g(xxcontent, 4.5f, 0f, 4.5f, 9f)
            val cardModifier = androidx.compose.foundation.c_2.b(
                androidx.compose.foundation.e_2.c(cardPadded, object : () -> Any? {
                    override fun invoke(): Any? {
                        // item is asserted non-null only when the card is tapped. A null item
                        // still composes this far, but a tap on it throws.
                        val product = item!!
                        composeView.listener?.onProductClick(product)
                        return Unit
                    }
                }),
                y_2.e(255, 255, 255), h0.g_2.a(rounded)
            )

            // Each layout block opens groups that must be closed later by matching endReplaceableGroup/endNode calls in
            // reverse order. Adding or removing a block without its closing calls unbalances the
            // composer.
            composer.startReplaceableGroup(733328855)
            val topStart = Alignment.TopStart
            val cardPolicy = b0.i_2.c(topStart, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val cardKeyHash = s.M(composer)
            val cardLocals = composer.currentCompositionLocalMap
            val cardFactory = y1.e_2.a_2.a()
            val cardContent = t_2.a(cardModifier)
            // composer.applier not being an Applier is handed to s.S() before any node is created.
            if (composer.applier !is Applier<*>) {
                s.S()
            }
            composer.startReusableNode()
            // composer.inserting selects between creating a new node from the factory and reusing the
            // existing one. The key hash is re-stored only when the node is new or the stored hash
            // differs.
            if (composer.inserting) {
                composer.createNode(cardFactory)
            } else {
                composer.useNode()
            }
            val cardSetKeyHash = com.google.android.gms.common.data.a_2.e(composer, cardPolicy, composer, cardLocals)
            if (composer.inserting || composer.rememberedValue() != cardKeyHash) {
                androidx.activity.r_2.e(cardKeyHash, composer, cardKeyHash, cardSetKeyHash)
            }
            androidx.activity.i_2.f(0, cardContent, o2_2.a(composer), composer, 2058660585)
            val boxScope = androidx.compose.foundation.layout.c_2.a

            composer.startReplaceableGroup(-483455358)
            val columnPolicy = p_2.a(Arrangement.Top, Alignment.Start, composer)
            composer.startReplaceableGroup(-1323940314)
            val columnKeyHash = s.M(composer)
            val columnLocals = composer.currentCompositionLocalMap
            val columnFactory = y1.e_2.a_2.a()
            val columnContent = t_2.a(baseModifier)
            if (composer.applier !is Applier<*>) {
                s.S()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(columnFactory)
            } else {
                composer.useNode()
            }
            val columnSetKeyHash = com.google.android.gms.common.data.a_2.e(composer, columnPolicy, composer, columnLocals)
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                androidx.activity.r_2.e(columnKeyHash, composer, columnKeyHash, columnSetKeyHash)
            }
            columnContent.d(o2_2.a(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)

            val imageBoxModifier = androidx.compose.foundation.c_2.b(
                androidx.compose.foundation.layout.g_2.r(androidx.compose.foundation.layout.g_2.f(baseModifier)),
                y_2.e(255, 255, 255), h0.g_2.a(rounded)
            )
            composer.startReplaceableGroup(733328855)
            val imageBoxPolicy = b0.i_2.c(topStart, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val imageBoxKeyHash = s.M(composer)
            val imageBoxLocals = composer.currentCompositionLocalMap
            val imageBoxFactory = y1.e_2.a_2.a()
            val imageBoxContent = t_2.a(imageBoxModifier)
            if (composer.applier !is Applier<*>) {
                s.S()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(imageBoxFactory)
            } else {
                composer.useNode()
            }
            val imageBoxSetKeyHash = com.google.android.gms.common.data.a_2.e(composer, imageBoxPolicy, composer, imageBoxLocals)
            if (composer.inserting || composer.rememberedValue() != imageBoxKeyHash) {
                androidx.activity.r_2.e(imageBoxKeyHash, composer, imageBoxKeyHash, imageBoxSetKeyHash)
            }
            androidx.activity.i_2.f(0, imageBoxContent, o2_2.a(composer), composer, 2058660585)
            val pagerState = ab.j_2.x(composer, 0)
            // The pager is shown only when images() is non-empty. Otherwise a single placeholder
            // image is drawn, which requires fitPlaceholder to be non-null, or the !! throws.
            if (item?.images() != null && item.images().size > 0) {
                composer.startReplaceableGroup(1997159230)
                composer.startReplaceableGroup(-492369756)
                var imageRemembered = composer.rememberedValue()
                if (imageRemembered === empty) {
                    // The remembered image starts as the first entry of images(). Each page then
                    // overwrites it.
                    imageRemembered = mutableStateOf(item.images().get(0))
                    composer.updateRememberedValue(imageRemembered)
                }
                composer.endReplaceableGroup()
                val pageImage = imageRemembered as MutableState<Any?>
                // The page count comes from images().size, but page content is read from
                // imageUrls. Both lists must have the same length, or get throws
                // IndexOutOfBoundsException.
                ab.b_2.a(
                    item.images().size, null, pagerState, false, 0.0f, null, null, null, null, false,
                    z0.b_2.b(composer, 541340565, object : (Any?, Any?, Any?, Any?) -> Any? {
                        override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
                            val pageComposer = p3 as Composer
                            val pageChanged = (p4 as Number).toInt()
                            // Each page is skipped when its flags masked with 0x281 equal 128 and
                            // the page composer allows skipping.
                            if ((pageChanged and 0x281) == 128 && pageComposer.skipping) {
                                pageComposer.skipToGroupEnd()
                            } else {
                                // The remembered image follows the pager's current index held by
                                // pagerState.currentPage; each page draws its own URL.
                                pageImage.value = item.imageUrls.get(pagerState.currentPage)
                                // fitPagerImage picks between the two content-scale modes. The
                                // placeholder uses the same rule with fitPlaceholder.
                                val contentScale = if (item.fitPagerImage) ContentScale.Crop else ContentScale.FillWidth
                                val painter = p6.o_2.a(item.imageUrls.get(p2 as Int), pageComposer, 0)
                                val centerHorizontally = Alignment.CenterHorizontally
                                pageComposer.startReplaceableGroup(-483455358)
                                val pagePolicy = p_2.a(Arrangement.Top, centerHorizontally, pageComposer)
                                pageComposer.startReplaceableGroup(-1323940314)
                                val pageKeyHash = pageComposer.compoundKeyHash
                                val pageLocals = pageComposer.currentCompositionLocalMap
                                val pageFactory = y1.e_2.a_2.b_4
                                val pageContent = t_2.a(baseModifier)
                                if (pageComposer.applier !is Applier<*>) {
                                    s.S()
                                }
                                pageComposer.startReusableNode()
                                if (pageComposer.inserting) {
                                    pageComposer.createNode(pageFactory)
                                } else {
                                    pageComposer.useNode()
                                }
                                r0.j3_2.a(pageComposer, pagePolicy, y1.e_2.a_2.f_4)
                                r0.j3_2.a(pageComposer, pageLocals, y1.e_2.a_2.e_4)
                                val pageSetKeyHash = y1.e_2.a_2.i
                                if (pageComposer.inserting || pageComposer.rememberedValue() != pageKeyHash) {
                                    androidx.activity.r_2.e(pageKeyHash, pageComposer, pageKeyHash, pageSetKeyHash)
                                }
                                androidx.activity.i_2.f(0, pageContent, o2_2(pageComposer), pageComposer, 2058660585)
                                p0_2.a(
                                    painter, "",
                                    s.v(
                                        androidx.compose.foundation.layout.b_2.a(
                                            androidx.compose.foundation.layout.g_2.c,
                                            priceFrom.toFloat() / priceTo.toFloat()
                                        ), h0.g_2.a(rounded)
                                    ).then(HorizontalAlignElement(centerHorizontally)),
                                    null, contentScale, 0.0f, null, pageComposer, 48, 104
                                )
                                e1_2.e(pageComposer)
                            }
                            return Unit
                        }
                    }), composer, 0, 6, 1018
                )
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(1997161111)
                val fitPlaceholder = item?.fitPlaceholder()
                // fitPlaceholder!! throws when the item is null or the flag is missing.
                val contentScale = if (fitPlaceholder!!) ContentScale.Crop else ContentScale.FillWidth
                p0_2.a(
                    p6.o_2.a(t8.g_2.k(), composer, 0), "",
                    boxScope.a(
                        s.v(
                            androidx.compose.foundation.layout.b_2.a(
                                androidx.compose.foundation.layout.g_2.d(baseModifier),
                                priceFrom.toFloat() / priceTo.toFloat()
                            ), h0.g_2.a(rounded)
                        ), Alignment.Center
                    ),
                    null, contentScale, 0.0f, null, composer, 48, 104
                )
                composer.endReplaceableGroup()
            }

            composer.startReplaceableGroup(1997162342)
            // From here on, item is asserted non-null. A null entry throws at this point even if
            // no earlier code reached it.
            val showWishlist = item!!.wishlistEnabled()
            val topEnd = Alignment.BottomEnd
            if (showWishlist) {
                composer.startReplaceableGroup(-492369756)
                var favoriteRemembered = composer.rememberedValue()
                if (favoriteRemembered === empty) {
                    favoriteRemembered = mutableStateOf(item.inWishlist())
                    composer.updateRememberedValue(favoriteRemembered)
                }
                composer.endReplaceableGroup()
                val favorite = favoriteRemembered as MutableState<Boolean>
                composer.startReplaceableGroup(-492369756)
                var iconRemembered = composer.rememberedValue()
                if (iconRemembered === empty) {
                    iconRemembered = mutableStateOf(R.drawable.ic_heart)
                    composer.updateRememberedValue(iconRemembered)
                }
                composer.endReplaceableGroup()
                val heartIcon = iconRemembered as MutableState<Int>
                // A product already in the wishlist forces the remembered flag to true on every
                // pass. The red heart requires both the flag and inWishlist(), so a local true
                // flag alone still shows the plain heart.
                if (item.inWishlist()) {
                    favorite.value = true
                }
                if (favorite.value && item.inWishlist()) {
                    heartIcon.value = R.drawable.ic_heart_red
                } else {
                    heartIcon.value = R.drawable.ic_heart
                }
                // The 42-size area around the heart and the 22-size icon both toggle the wishlist.
                // They pass different callback types, so a change to one path must be mirrored in
                // the other.
                val heartBoxModifier = androidx.compose.foundation.e_2.c(
                    androidx.compose.foundation.layout.f_2.d(
                        androidx.compose.foundation.layout.g_2.n(boxScope.a(baseModifier, topEnd), 42f), 6f
                    ),
                    object : () -> Any? {
                        override fun invoke(): Any? {
                            val isFavorite = favorite.value
                            if (!isFavorite) {
                                // Wishlist calls require a non-null product id, and the !! throws
                                // otherwise. Whether the call adds or removes depends only on the
                                // current local flag.
                                val productId = item.id!!
                                AMSProductListComposeView.addToWishlist(composeView, productId, WishlistAddCallback(favorite, item))
                            } else {
                                val productId = item.id!!
                                AMSProductListComposeView.removeFromWishlist(composeView, productId, WishlistRemoveCallback(favorite, item))
                            }
                            return Unit
                        }
                    }
                )
                composer.startReplaceableGroup(733328855)
                val heartPolicy = b0.i_2.c(topStart, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val heartKeyHash = s.M(composer)
                val heartLocals = composer.currentCompositionLocalMap
                val heartFactory = y1.e_2.a_2.a()
                val heartContent = t_2.a(heartBoxModifier)
                if (composer.applier !is Applier<*>) {
                    s.S()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(heartFactory)
                } else {
                    composer.useNode()
                }
                val heartSetKeyHash = com.google.android.gms.common.data.a_2.e(composer, heartPolicy, composer, heartLocals)
                if (composer.inserting || composer.rememberedValue() != heartKeyHash) {
                    androidx.activity.r_2.e(heartKeyHash, composer, heartKeyHash, heartSetKeyHash)
                }
                p0_2.a(
                    c2.d_2.a(
                        (com.google.android.gms.common.internal.a_2.b(
                            0, heartContent, o2_2.a(composer), composer, 2058660585, heartIcon
                        ) as Number).toInt(), composer
                    ), "",
                    androidx.compose.foundation.e_2.c(
                        androidx.compose.foundation.layout.g_2.n(baseModifier, 22f),
                        object : () -> Any? {
                            override fun invoke(): Any? {
                                val isFavorite = favorite.value
                                if (!isFavorite) {
                                    val productId = item.id!!
                                    AMSProductListComposeView.addToWishlist(composeView, productId, WishlistIconAddCallback(favorite, item))
                                } else {
                                    val productId = item.id!!
                                    AMSProductListComposeView.removeFromWishlist(composeView, productId, WishlistIconRemoveCallback(favorite, item))
                                }
                                return Unit
                            }
                        }
                    ),
                    null, null, 0.0f, null, composer, 56, 120
                )
                e1_2.e(composer)
            }
            composer.endReplaceableGroup()

            // The indicator sits at the bottom of the image box with 10 bottom padding.
            val indicatorAligned = boxScope.a(androidx.compose.foundation.layout.g_2.f(baseModifier), Alignment.BottomCenter)
            val indicatorModifier = androidx.compose.foundation.layout.f_2.g(indicatorAligned, 0f, 0f, 0f, 10f)
            composer.startReplaceableGroup(733328855)
            val indicatorPolicy = b0.i_2.c(topStart, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val indicatorKeyHash = s.M(composer)
            val indicatorLocals = composer.currentCompositionLocalMap
            val indicatorFactory = y1.e_2.a_2.a()
            val indicatorContent = t_2.a(indicatorModifier)
            if (composer.applier !is Applier<*>) {
                s.S()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(indicatorFactory)
            } else {
                composer.useNode()
            }
            val indicatorSetKeyHash = com.google.android.gms.common.data.a_2.e(composer, indicatorPolicy, composer, indicatorLocals)
            if (composer.inserting || composer.rememberedValue() != indicatorKeyHash) {
                androidx.activity.r_2.e(indicatorKeyHash, composer, indicatorKeyHash, indicatorSetKeyHash)
            }
            indicatorContent.d(o2_2.a(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            // The dot count is images().size and the selected dot comes from pagerState.g(). With
            // no images this draws zero dots.
            composeView.pagerIndicator(
                item.images().size,
                pagerState.currentPage,
                y_2.e(255, 255, 255),
                y_2.e(235, 235, 235),
                composer,
                36224
            )
            // These calls close, in order, the indicator box, the image box and the column opened
            // above. Their count matches the groups opened.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            var stockText = ""
            // The title may contain HTML, so it is stripped to plain text in legacy mode. A null
            // name becomes an empty title.
            val name = item.name()?.let {
                Html.fromHtml(
                    it, Html.FROM_HTML_MODE_LEGACY
                ).toString()
            } ?: ""
            m6_2.b(
                name, androidx.compose.foundation.layout.f_2.g(baseModifier, 10f, 10f, 10f, 0f), 0L, 0L, null, null, null, 0L, null,
                null, 0L, 2, false, 1, 0, null, AMSProductListComposeView.textStyles(composeView).titleStyle(), composer, 48, 3120, 55292
            )

            val rowModifier = androidx.compose.foundation.layout.f_2.g(baseModifier, 10f, 5.7f, 10f, 0f)
            composer.startReplaceableGroup(693286680)
            val rowStart = Arrangement.Start
            val centerVertically = Alignment.CenterVertically
            val rowPolicy = r1_2.a(rowStart, centerVertically, composer)
            composer.startReplaceableGroup(-1323940314)
            val rowKeyHash = s.M(composer)
            val rowLocals = composer.currentCompositionLocalMap
            val rowFactory = y1.e_2.a_2.a()
            val rowContent = t_2.a(rowModifier)
            if (composer.applier !is Applier<*>) {
                s.S()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(rowFactory)
            } else {
                composer.useNode()
            }
            val rowSetKeyHash = com.google.android.gms.common.data.a_2.e(composer, rowPolicy, composer, rowLocals)
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                androidx.activity.r_2.e(rowKeyHash, composer, rowKeyHash, rowSetKeyHash)
            }
            androidx.activity.i_2.f(0, rowContent, o2_2.a(composer), composer, 2058660585)
            // Rating is loaded before it is read. A non-empty rating is parsed with toFloat, which
            // throws NumberFormatException for non-numeric text. The parsed value is not kept.
            AMSProductListComposeView.loadRating(composeView, item)
            val rating = item.rating
            if (!rating.isNullOrEmpty()) {
                rating.toFloat()
            }
            composer.startReplaceableGroup(1037021605)
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            val prices = AMSProductListComposeView.prices(composeView, item)
            // A non-empty prices.component2() means a sale price exists. In that case b is shown in the
            // price style and a is shown below it, grey and struck through.
            val hasSalePrice = (prices.component2() as CharSequence).length > 0
            val lineThrough = TextDecoration.LineThrough
            if (hasSalePrice) {
                composer.startReplaceableGroup(1037023317)
                val salePrice = prices.component2() as String
                val salePriceStyle = AMSProductListComposeView.textStyles(composeView).priceStyle()
                m6_2.b(
                    salePrice, androidx.compose.foundation.layout.f_2.g(baseModifier, 10f, 8f, 0f, 0f), 0L, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, salePriceStyle, composer, 48, 0, 65532
                )
                val regularPrice = prices.component1() as String
                val regularPriceStyle = AMSProductListComposeView.textStyles(composeView).smallStyle()
                m6_2.b(
                    regularPrice, androidx.compose.foundation.layout.f_2.g(baseModifier, 10f, 1.3f, 0f, 10f), y_2.e(176, 176, 176),
                    0L, null, null, null, 0L, lineThrough, null, 0L, 0, false, 0, 0, null, regularPriceStyle, composer, 100663728, 0, 65272
                )
                composer.endReplaceableGroup()
            } else {
                // Without a sale, a is shown as the main price. An empty struck-through line keeps
                // the same padding so cards without a sale stay the same height.
                composer.startReplaceableGroup(1037024031)
                val regularPrice = prices.component1() as String
                val regularPriceStyle = AMSProductListComposeView.textStyles(composeView).priceStyle()
                m6_2.b(
                    regularPrice, androidx.compose.foundation.layout.f_2.g(baseModifier, 10f, 8f, 0f, 0f), 0L, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, regularPriceStyle, composer, 48, 0, 65532
                )
                val emptyStyle = AMSProductListComposeView.textStyles(composeView).smallStyle()
                m6_2.b(
                    "", androidx.compose.foundation.layout.f_2.g(baseModifier, 10f, 1.3f, 0f, 10f), y_2.e(176, 176, 176),
                    0L, null, null, null, 0L, lineThrough, null, 0L, 0, false, 0, 0, null, emptyStyle, composer, 100663734, 0, 65272
                )
                composer.endReplaceableGroup()
            }
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            val saleText = AMSProductListComposeView.saleBadge(composeView, item).component3() as String
            val saleColor = AMSProductListComposeView.saleBadge(composeView, item).component1() as String
            val saleTextColor = AMSProductListComposeView.saleBadge(composeView, item).component2() as String
            composer.startReplaceableGroup(1994058630)
            val tint = j1.o_2.a
            // The badge is drawn only when text, background colour and text colour are all
            // non-empty. Each colour must be a string that Color.parseColor accepts, or it throws
            // IllegalArgumentException.
            if (saleText.isNotEmpty() && saleColor.isNotEmpty() && saleTextColor.isNotEmpty()) {
                var innerWeight = 30f
                // A badge whose text is exactly "%" is 20 wide instead of 30. Its height is always
                // 27.
                if (saleText.equals("%")) {
                    innerWeight = 20f
                }
                val badgeModifier = androidx.compose.foundation.layout.g_2.q(
                    androidx.compose.foundation.layout.g_2.g(
                        androidx.compose.foundation.layout.f_2.e(baseModifier, 13f, 0f), 27f
                    ), innerWeight
                )
                composer.startReplaceableGroup(733328855)
                val badgePolicy = b0.i_2.c(topStart, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val badgeKeyHash = s.M(composer)
                val badgeLocals = composer.currentCompositionLocalMap
                val badgeFactory = y1.e_2.a_2.a()
                val badgeContent = t_2.a(badgeModifier)
                if (composer.applier !is Applier<*>) {
                    s.S()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(badgeFactory)
                } else {
                    composer.useNode()
                }
                val badgeSetKeyHash = com.google.android.gms.common.data.a_2.e(composer, badgePolicy, composer, badgeLocals)
                if (composer.inserting || composer.rememberedValue() != badgeKeyHash) {
                    androidx.activity.r_2.e(badgeKeyHash, composer, badgeKeyHash, badgeSetKeyHash)
                }
                androidx.activity.i_2.f(0, badgeContent, o2_2.a(composer), composer, 2058660585)
                val badgeBackground = c2.d_2.a(R.drawable.ic_discount_background, composer)
                val badgeFill = androidx.compose.foundation.layout.g_2.d(baseModifier)
                val fillBounds = ContentScale.FillBounds
                val badgeColor = y_2.b(Color.parseColor(saleColor))
                val badgeFilter: ColorFilter
                // From API 29 the tint is built by tint.a. Older versions build a
                // PorterDuffColorFilter from the ARGB value. Both use the same mode 5, so the
                // result must stay consistent between the two branches.
                if (Build.VERSION.SDK_INT >= 29) {
                    badgeFilter = tint.a(badgeColor, 5)
                } else {
                    val argb = y_2.i(badgeColor)
                    val mode = j1.a_2.b(5)
                    badgeFilter = PorterDuffColorFilter(argb, mode)
                }
                p0_2.a(badgeBackground, "", badgeFill, null, fillBounds, 0.0f, j1.n_2(badgeColor, 5, badgeFilter), composer, 25016, 40)
                val badgeTextModifier = androidx.compose.foundation.layout.f_2.g(
                    androidx.compose.foundation.layout.g_2.d(baseModifier), 4.3f, 7.3f, 4.3f, 0f
                )
                // Badge text is limited by the arguments passed here and uses the small style in
                // the parsed text colour.
                val badgeTextColor = y_2.b(Color.parseColor(saleTextColor))
                val badgeTextStyle = AMSProductListComposeView.textStyles(composeView).smallStyle()
                m6_2.b(
                    saleText, badgeTextModifier, badgeTextColor, 0L, null, null, null, 0L, null, TextAlign.Center, 0L, 2, false, 1, 0, null,
                    badgeTextStyle, composer, 48, 3120, 54776
                )
                e1_2.e(composer)
            }
            composer.endReplaceableGroup()

            // The stock label appears only when stockStatus is 1 and the label is non-empty. Any
            // other status leaves stockText empty and draws nothing.
            if (item.stockStatusMode == 1 && item.stockLabel.length > 0) {
                stockText = item.stockLabel
            }
            // Stock colours are parsed only when a label is shown. They must then be valid colour
            // strings.
            val stockTextColor = AMSProductListComposeView.stockColors(composeView, item).component1() as String
            val stockBackground = AMSProductListComposeView.stockColors(composeView, item).component2() as String
            composer.startReplaceableGroup(1994060855)
            if (stockText.length > 0) {
                val labelStyle = AMSProductListComposeView.textStyles(composeView).smallStyle()
                val labelColor = y_2.b(Color.parseColor(stockTextColor))
                val labelAligned = boxScope.a(baseModifier, Alignment.TopEnd)
                val labelBackground = androidx.compose.foundation.c_2.b(
                    androidx.compose.foundation.layout.f_2.e(labelAligned, 6f, 6f),
                    y_2.b(Color.parseColor(stockBackground)), h0.g_2.a(3f)
                )
                m6_2.b(
                    stockText, androidx.compose.foundation.layout.f_2.g(labelBackground, 4f, 0.7f, 4f, 0f), labelColor, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 65528
                )
            }
            composer.endReplaceableGroup()

            val passHasCart: Boolean = AMSProductListComposeView.showsCart(composeView, item)
            composer.startReplaceableGroup(-1353073932)
            // Cart controls appear only when showsCart is true. A quantity of 0 shows the single
            // add button, and any other value, including null, shows the minus/count/plus stepper.
            if (passHasCart) {
                val quantity = quantityState.value
                if (quantity == null || quantity != 0) {
                    composer.startReplaceableGroup(1994063626)
                    val stepperModifier = androidx.compose.foundation.e_2.c(
                        a1.d_2.u0(
                            androidx.compose.foundation.layout.f_2.g(
                                androidx.compose.foundation.layout.g_2.q(
                                    androidx.compose.foundation.layout.g_2.g(boxScope.a(baseModifier, topEnd), 37f), 82f
                                ), 0f, 0f, 10f, 10f
                            ), 1f, y_2.e(26, 26, 26), h0.g_2.a(6f)
                        ),
                        object : () -> Any? {
                            override fun invoke(): Any? {
                                // A tap on the stepper background only calls onAddToCart with 0.
                                // It does not change the quantity.
                                onAddToCart.performHapticFeedback(HapticFeedbackType.LongPress)
                                return Unit
                            }
                        }
                    )
                    composer.startReplaceableGroup(733328855)
                    val stepperPolicy = b0.i_2.c(topStart, false, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val stepperKeyHash = s.M(composer)
                    val stepperLocals = composer.currentCompositionLocalMap
                    val stepperFactory = y1.e_2.a_2.a()
                    val stepperContent = t_2.a(stepperModifier)
                    if (composer.applier !is Applier<*>) {
                        s.S()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(stepperFactory)
                    } else {
                        composer.useNode()
                    }
                    val stepperSetKeyHash = com.google.android.gms.common.data.a_2.e(composer, stepperPolicy, composer, stepperLocals)
                    if (composer.inserting || composer.rememberedValue() != stepperKeyHash) {
                        androidx.activity.r_2.e(stepperKeyHash, composer, stepperKeyHash, stepperSetKeyHash)
                    }
                    stepperContent.d(o2_2.a(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    val stepperRowModifier = androidx.compose.foundation.layout.g_2.d(baseModifier)
                    composer.startReplaceableGroup(693286680)
                    val stepperRowPolicy = r1_2.a(rowStart, centerVertically, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val stepperRowKeyHash = s.M(composer)
                    val stepperRowLocals = composer.currentCompositionLocalMap
                    val stepperRowFactory = y1.e_2.a_2.a()
                    val stepperRowContent = t_2.a(stepperRowModifier)
                    if (composer.applier !is Applier<*>) {
                        s.S()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(stepperRowFactory)
                    } else {
                        composer.useNode()
                    }
                    val stepperRowSetKeyHash = com.google.android.gms.common.data.a_2.e(composer, stepperRowPolicy, composer, stepperRowLocals)
                    if (composer.inserting || composer.rememberedValue() != stepperRowKeyHash) {
                        androidx.activity.r_2.e(stepperRowKeyHash, composer, stepperRowKeyHash, stepperRowSetKeyHash)
                    }
                    androidx.activity.i_2.f(0, stepperRowContent, o2_2.a(composer), composer, 2058660585)
                    val minusIcon = c2.d_2.a(R.drawable.ic_minus, composer)
                    val minusModifier = b0.t1_2.b(
                        androidx.compose.foundation.layout.f_2.g(s1_2.a(baseModifier, 1.0f), 9f, 0f, 5f, 0f)
                    )
                    val iconSize = 8f
                    p0_2.a(
                        minusIcon, "",
                        androidx.compose.foundation.e_2.c(
                            androidx.compose.foundation.layout.g_2.n(minusModifier, iconSize),
                            object : () -> Any? {
                                override fun invoke(): Any? {
                                    // Minus never takes the count below 0. At 0 the update is
                                    // still sent. For example, going from 1 to 0 sends 0, and the
                                    // next pass shows the add button.
                                    if (quantityState.value!! > 0) {
                                        quantityState.value = quantityState.value!! - 1
                                    }
                                    // The cart update is sent before selectedQuantity is written.
                                    // Both always receive the same value.
                                    AMSProductListComposeView.updateCartQuantity(composeView, item, quantityState.value!!)
                                    item.selectedQuantity = quantityState.value!!
                                    return Unit
                                }
                            }
                        ),
                        null, null, 0.0f, j1.x_2.a_2.a(y_2.e(26, 26, 26)), composer, 1572920, 56
                    )
                    m6_2.b(
                        quantityState.value.toString(), b0.t1_2.b(s1_2.a(baseModifier, 1.0f)), 0L, 0L, null, null, null, 0L,
                        null, TextAlign.Center, 0L, 0, false, 0, 0, null, AMSProductListComposeView.textStyles(composeView).quantityStyle(), composer, 0, 0,
                        65020
                    )
                    p0_2.a(
                        c2.d_2.a(R.drawable.ic_plus, composer), "",
                        androidx.compose.foundation.e_2.c(
                            b0.t1_2.b(androidx.compose.foundation.layout.g_2.n(s1_2.a(baseModifier, 1.0f), iconSize)),
                            object : () -> Any? {
                                override fun invoke(): Any? {
                                    val current = quantityState.value ?: 0
                                    // A maxQuantity of -1 means no limit. Otherwise plus stops at
                                    // the maximum: with a maximum of 3 and a count of 3, a tap
                                    // changes nothing and sends no update.
                                    val maxQuantity = item.maxQuantity
                                    // -1 means there is no quantity limit.
                                    if (maxQuantity != -1) {
                                        if (current < maxQuantity) {
                                            quantityState.value = quantityState.value!! + 1
                                            AMSProductListComposeView.updateCartQuantity(composeView, item, quantityState.value!!)
                                            item.selectedQuantity = quantityState.value!!
                                        }
                                    } else {
                                        quantityState.value = quantityState.value!! + 1
                                        AMSProductListComposeView.updateCartQuantity(composeView, item, quantityState.value!!)
                                        item.selectedQuantity = quantityState.value!!
                                    }
                                    return Unit
                                }
                            }
                        ),
                        null, null, 0.0f, j1.x_2.a_2.a(y_2.e(26, 26, 26)), composer, 1572920, 56
                    )
                    // These calls close the stepper row, the stepper box and the branch group, in
                    // order.
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                } else {
                    composer.startReplaceableGroup(1994062065)
                    val addAligned = boxScope.a(baseModifier, topEnd)
                    val addSize = 37f
                    val addModifier = androidx.compose.foundation.e_2.c(
                        a1.d_2.u0(
                            androidx.compose.foundation.layout.f_2.g(
                                androidx.compose.foundation.layout.g_2.q(
                                    androidx.compose.foundation.layout.g_2.g(addAligned, addSize), addSize
                                ), 0f, 0f, 10f, 10f
                            ), 1f, y_2.e(26, 26, 26), h0.g_2.a(6f)
                        ),
                        object : () -> Any? {
                            override fun invoke(): Any? {
                                // The add button raises the count from 0 to 1 and calls
                                // onAddToCart(0) before the cart update. Its next pass then shows
                                // the stepper.
                                quantityState.value = quantityState.value!! + 1
                                onAddToCart.performHapticFeedback(HapticFeedbackType.LongPress)
                                AMSProductListComposeView.updateCartQuantity(composeView, item, quantityState.value!!)
                                item.selectedQuantity = quantityState.value!!
                                return Unit
                            }
                        }
                    )
                    composer.startReplaceableGroup(733328855)
                    val addPolicy = b0.i_2.c(topStart, false, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val addKeyHash = s.M(composer)
                    val addLocals = composer.currentCompositionLocalMap
                    val addFactory = y1.e_2.a_2.a()
                    val addContent = t_2.a(addModifier)
                    if (composer.applier !is Applier<*>) {
                        s.S()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(addFactory)
                    } else {
                        composer.useNode()
                    }
                    val addSetKeyHash = com.google.android.gms.common.data.a_2.e(composer, addPolicy, composer, addLocals)
                    if (composer.inserting || composer.rememberedValue() != addKeyHash) {
                        androidx.activity.r_2.e(addKeyHash, composer, addKeyHash, addSetKeyHash)
                    }
                    androidx.activity.i_2.f(0, addContent, o2_2.a(composer), composer, 2058660585)
                    val plusIcon = c2.d_2.a(R.drawable.ic_plus, composer)
                    val plusModifier = androidx.compose.foundation.layout.f_2.d(baseModifier, 9f)
                    val iconColor = y_2.e(26, 26, 26)
                    val plusFilter: ColorFilter
                    // The plus icon is tinted with the same API 29 split and mode 5 as the sale
                    // badge.
                    if (Build.VERSION.SDK_INT >= 29) {
                        plusFilter = tint.a(iconColor, 5)
                    } else {
                        val argb = y_2.i(iconColor)
                        val mode = j1.a_2.b(5)
                        plusFilter = PorterDuffColorFilter(argb, mode)
                    }
                    p0_2.a(plusIcon, "", plusModifier, null, null, 0.0f, j1.n_2(iconColor, 5, plusFilter), composer, 1573304, 56)
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                }
            }
            // These calls close the cart branch, the outer card box and the item group. Afterwards
            // the spacing from style is applied below the card.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            s.e(
                q.a(style, baseModifier), composer
            )
        }
    }

    /**
     * Adapts the generic four-argument call to invoke. It expects the arguments as (scope, index
     * as a Number, composer, changed flags as a Number) and throws ClassCastException for any
     * other order.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        invoke(p1 as LazyItemScope, (p2 as Number).toInt(), p3 as Composer, (p4 as Number).toInt())
        return Unit
    }
}
