/*
 * Builds one product card in a lazily paged list by driving the Compose composer directly. Each
 * layout block creates or reuses a node, sets its measure policy, locals and key hash, emits its
 * children and then closes its groups in reverse order. The card reads a ProductItem from products
 * by index and keeps the cart quantity, wishlist flag, heart icon and first image in remembered
 * MutableState slots. The image ratio, corner radius, price lines, sale badge and stock label are
 * derived from the item and from helper calls on composeView. Taps go back through composeView:
 * card clicks go to its listener, heart taps to addToWishlist/removeFromWishlist, and cart taps to
 * updateCartQuantity, with haptic feedback on the add button and stepper. The class also
 * implements a four-argument function type whose invoke casts its arguments and forwards to the
 * typed invoke.
 */
package com.obvomex.baselibrary.custompost

import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.text.Html

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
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

import compose.BlendModeColorFilter
import compose.Composables.Image
import compose.Composables.columnMeasurePolicy
import compose.Composables.composableLambda
import compose.Composables.painterResource
import compose.Composables.rememberBoxMeasurePolicy
import compose.Composables.rememberPagerState
import compose.Composables.rowMeasurePolicy
import compose.ComposeUiNodes
import compose.HorizontalPager
import compose.LayoutSteps.applyModifierAndStartGroup
import compose.LayoutSteps.applyModifierStartGroupAndRead
import compose.LayoutSteps.currentCompositeKeyHash
import compose.LayoutSteps.endLayoutGroups
import compose.LayoutSteps.invalidApplier
import compose.LayoutSteps.materializerOf
import compose.LayoutSteps.setCompositeKeyHash
import compose.LayoutSteps.setPolicyAndLocals
import compose.LayoutSteps.updaterSet
import compose.Modifiers
import compose.PackedValues
import compose.ScopeModifiers
import compose.ScopeModifiers.HorizontalAlignElement
import compose.Shapes
import compose.Spacer
import compose.Text
import compose.rememberAsyncImagePainter
import compose.skippableUpdater


/**
 * Renders one product card for the list cell at a given index. It draws the image pager, wishlist
 * heart, title, prices, sale badge, stock label and cart controls, and forwards taps to
 * composeView and haptics.
 */
@OptIn(InternalComposeApi::class)
class ProductListItem constructor(
    val products: LazyPagingItems<ProductItem>,
    val spacerPadding: PaddingValues,
    val composeView: AMSProductListComposeView,
    val haptic: HapticFeedback
) : (Any?, Any?, Any?, Any?) -> Any? {

    /**
     * Emits the card for products[index] into composer, or skips it when nothing it depends on has
     * changed. scope is never read. changed carries the caller's change bits for the parameters.
     * Every start call below has a matching end call before the Spacer, so on return the group
     * depth is the same as on entry.
     */
    operator fun invoke(
        scope: LazyItemScope, index: Int, composer: Composer, changed: Int
    ) {
        // Bits 0x70 of changed carry the index's change state. When they are unset, they are
        // filled as 32 or 16 depending on composer.changed(index). If the masked result equals 144 and
        // composer.skipping holds, the whole card is skipped via composer.skipToGroupEnd() and nothing below runs.
        if (((if ((changed and 0x70) == 0) changed or (if (composer.changed(index)) 32 else 16) else changed) and 0x2d1) == 144 && composer.skipping) {
            // Skipping leaves the previously emitted card and all its remembered slots untouched,
            // including quantity, favorite and the current image.
            composer.skipToGroupEnd()
        } else {
            // Reading through get also reports the access to the paging source, which can trigger
            // loading of nearby pages. The result is null while the page holding index is not
            // loaded yet.
            val item = products.get(index)
            // The image aspect ratio is stored as "width:height".
            var ratioWidth = "1"
            var ratioHeight = "1"
            // With a null or empty ratio both parts stay "1", so the image ratio is 1.0. Otherwise
            // the string is split on ":". For example, "4:3" gives ratioWidth "4" and ratioHeight "3",
            // which makes the ratio 4/3 ≈ 1.33 used by both the pager and the placeholder.
            if (!item?.aspectRatio().isNullOrEmpty()) {
                // Only the text before the first colon is used for the width. A string without a
                // colon, such as "16", yields width "16" while the height stays "1", which gives a
                // ratio of 16.
                ratioWidth = item?.aspectRatio()
                    ?.let { it.split(":").get(0) as String? }
                    ?: "1"
                // getOrNull keeps a missing second part from throwing. For "3:2:1" the height is
                // "2", because parts after the second are ignored.
                ratioHeight = item?.aspectRatio()
                    ?.let { it.split(":").getOrNull(1) as String? }
                    ?: "1"
            }

            // The replaceable group keeps this remember slot at a stable position across
            // recompositions. The same group key is reused by each remember block below.
            composer.startReplaceableGroup(-492369756)
            // composer.changed(item) compares the item with the value stored on the previous pass
            // and stores the new one. It runs on every pass, before rememberedValue, so the slot
            // order is the same each time.
            val itemChanged = composer.changed(item)
            var quantityRemembered = composer.rememberedValue()
            val empty = Composer.Empty
            // The remembered slot is compared by identity with the composer's empty sentinel. The
            // state is created from quantityInCart on the first pass and for each new item, so taps keep
            // their count across recompositions.
            if (itemChanged || quantityRemembered === empty) {
                // The state is typed Int? because quantityInCart is read through a nullable item.
                // A null item stores null here.
                quantityRemembered = mutableStateOf(item?.quantityInCart())
                composer.updateRememberedValue(quantityRemembered)
            }
            composer.endReplaceableGroup()
            // The cast relies on this slot being written only inside this group, so it always
            // holds the MutableState created above.
            val quantityState = quantityRemembered as MutableState<Int?>
            // When the item reports 0 in the cart, the state is forced back to 0 on every pass.
            // That value selects the single add button further down instead of the stepper.
            if (item != null && item.quantityInCart() == 0) {
                quantityState.value = 0
            }
            // Only the exact value "soft_corner" gives a 10 corner radius. Anything else,
            // including a null item or shape, gives square corners. The radius is shared by the
            // card, the image box and the images.
            val rounded = if (item?.cornerStyle().equals("soft_corner")) {
                10f
            } else {
                0f
            }
            // Every modifier chain in the card starts from this empty Modifier.
            val baseModifier = Modifier
            // The card fills the width of the list cell and takes the height of its content.
            val fullWidthContent = Modifiers.wrapContentHeight(Modifiers.fillMaxWidth(baseModifier))
            val cardPadded = Modifiers.padding(fullWidthContent, 4.5f, 0f, 4.5f, 9f)
            // The click handler sits inside the background, so the whole padded card is tappable.
            // The listener is read with a safe call, so a tap does nothing while
            // composeView.listener is null.
            val cardModifier = Modifiers.background(
                Modifiers.clickable(cardPadded, object : () -> Any? {
                    override fun invoke(): Any? {
                        // The click runs after composition and reads the item captured on this
                        // pass.
                        val product = item!!
                        composeView.listener?.onProductClick(product)
                        return Unit
                    }
                }),
                PackedValues.color(255, 255, 255), Shapes.roundedCorner(rounded)
            )

            // Each layout block opens groups that must be closed later by matching endReplaceableGroup/endNode calls in
            // reverse order. Adding or removing a block without its closing calls unbalances the
            // composer.
            composer.startReplaceableGroup(733328855)
            // topStart is the content alignment of every box in the card. Children that need
            // another position place themselves with boxScope.align.
            val topStart = Alignment.TopStart
            val cardPolicy = rememberBoxMeasurePolicy(topStart, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val cardKeyHash = currentCompositeKeyHash(composer)
            val cardLocals = composer.currentCompositionLocalMap
            val cardFactory = ComposeUiNodes.getConstructor()
            // materializerOf turns the card modifier into the step that applies it once the node
            // exists. That step runs inside applyModifierAndStartGroup below.
            val cardContent = materializerOf(cardModifier)
            // composer.applier not being an Applier is handed to invalidApplier() before any node is created.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            // startReusableNode must come before createNode or useNode. Each such call is matched
            // later by one endNode.
            composer.startReusableNode()
            // composer.inserting selects between creating a new node from the factory and reusing the
            // existing one. The key hash is re-stored only when the node is new or the stored hash
            // differs.
            if (composer.inserting) {
                composer.createNode(cardFactory)
            } else {
                composer.useNode()
            }
            // The value returned by setPolicyAndLocals is passed on as the setter for the key hash
            // in the next call.
            val cardSetKeyHash = setPolicyAndLocals(composer, cardPolicy, composer, cardLocals)
            if (composer.inserting || composer.rememberedValue() != cardKeyHash) {
                setCompositeKeyHash(cardKeyHash, composer, cardKeyHash, cardSetKeyHash)
            }
            // Applies the card modifier through the skippable updater and opens the card's content
            // group. The endReplaceableGroup and endNode calls near the end of invoke close what
            // this opens.
            applyModifierAndStartGroup(0, cardContent, skippableUpdater(composer), composer, 2058660585)
            // boxScope supplies align for the children that place themselves: the placeholder,
            // heart, indicator, stock label and cart buttons.
            val boxScope = ScopeModifiers.box

            // The column holds the image box, title, rating row and price lines. It is closed
            // right after the prices, so the sale badge, stock label and cart controls that follow
            // are children of the card box and are positioned over the card by box alignment.
            composer.startReplaceableGroup(-483455358)
            val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer)
            composer.startReplaceableGroup(-1323940314)
            val columnKeyHash = currentCompositeKeyHash(composer)
            val columnLocals = composer.currentCompositionLocalMap
            val columnFactory = ComposeUiNodes.getConstructor()
            // The column has no modifier of its own, so it takes its size from the card box.
            val columnContent = materializerOf(baseModifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(columnFactory)
            } else {
                composer.useNode()
            }
            val columnSetKeyHash = setPolicyAndLocals(composer, columnPolicy, composer, columnLocals)
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                setCompositeKeyHash(columnKeyHash, composer, columnKeyHash, columnSetKeyHash)
            }
            // Unlike the card, the column's materializer is invoked directly and its content group
            // is opened on the next line. Both are closed by the four calls after the price lines.
            columnContent.invoke(skippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)

            // Same white rounded background as the card, so the image area keeps the card's
            // corners.
            val imageBoxModifier = Modifiers.background(
                Modifiers.wrapContentHeight(Modifiers.fillMaxWidth(baseModifier)),
                PackedValues.color(255, 255, 255), Shapes.roundedCorner(rounded)
            )
            // The image box layers the pager or placeholder, the wishlist heart and the page
            // indicator. The calls after pagerIndicator close it.
            composer.startReplaceableGroup(733328855)
            val imageBoxPolicy = rememberBoxMeasurePolicy(topStart, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val imageBoxKeyHash = currentCompositeKeyHash(composer)
            val imageBoxLocals = composer.currentCompositionLocalMap
            val imageBoxFactory = ComposeUiNodes.getConstructor()
            val imageBoxContent = materializerOf(imageBoxModifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(imageBoxFactory)
            } else {
                composer.useNode()
            }
            val imageBoxSetKeyHash = setPolicyAndLocals(composer, imageBoxPolicy, composer, imageBoxLocals)
            if (composer.inserting || composer.rememberedValue() != imageBoxKeyHash) {
                setCompositeKeyHash(imageBoxKeyHash, composer, imageBoxKeyHash, imageBoxSetKeyHash)
            }
            applyModifierAndStartGroup(0, imageBoxContent, skippableUpdater(composer), composer, 2058660585)
            // The pager state is created outside the image branch, so pagerIndicator below can
            // read currentPage in both branches.
            val pagerState = rememberPagerState(composer, 0)
            // Each branch opens its own replaceable group with a distinct key. Switching between
            // pager and placeholder therefore replaces those slots instead of reading the other
            // branch's ones.
            if (item?.images() != null && item.images().size > 0) {
                composer.startReplaceableGroup(1997159230)
                composer.startReplaceableGroup(-492369756)
                // Unlike the quantity state, this slot is not recreated when the item changes. It
                // is initialised from the first image only.
                var imageRemembered = composer.rememberedValue()
                if (imageRemembered === empty) {
                    imageRemembered = mutableStateOf(item.images().get(0))
                    composer.updateRememberedValue(imageRemembered)
                }
                composer.endReplaceableGroup()
                val pageImage = imageRemembered as MutableState<Any?>
                HorizontalPager(
                    item.images().size, null, pagerState, false, 0.0f, null, null, null, null, false,
                    composableLambda(composer, 541340565, object : (Any?, Any?, Any?, Any?) -> Any? {
                        override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
                            // The lambda's arguments are positional. The second is the page index,
                            // cast to Int below, the third is the page composer and the fourth is
                            // the page's change bits.
                            val pageComposer = p3 as Composer
                            val pageChanged = (p4 as Number).toInt()
                            // When the masked bits equal 128 and the page composer can skip, the
                            // page keeps its earlier content.
                            if ((pageChanged and 0x281) == 128 && pageComposer.skipping) {
                                pageComposer.skipToGroupEnd()
                            } else {
                                // The remembered image follows the pager's current index held by
                                // pagerState.currentPage; each page draws its own URL.
                                pageImage.value = item.imageUrls.get(pagerState.currentPage)
                                // fitPagerImage selects Crop. Otherwise FillWidth scales the image
                                // to the page width and keeps its proportions.
                                val contentScale = if (item.fitPagerImage) ContentScale.Crop else ContentScale.FillWidth
                                // The painter loads the URL at this page's own index, so each page
                                // shows its own image whichever page is current.
                                val painter = rememberAsyncImagePainter(item.imageUrls.get(p2 as Int), pageComposer, 0)
                                val centerHorizontally = Alignment.CenterHorizontally
                                pageComposer.startReplaceableGroup(-483455358)
                                val pagePolicy = columnMeasurePolicy(Arrangement.Top, centerHorizontally, pageComposer)
                                pageComposer.startReplaceableGroup(-1323940314)
                                // This block reads compoundKeyHash directly and sets the measure
                                // policy and locals through updaterSet with the node setters,
                                // where the outer blocks use the helper calls.
                                val pageKeyHash = pageComposer.compoundKeyHash
                                val pageLocals = pageComposer.currentCompositionLocalMap
                                val pageFactory = ComposeUiNodes.Constructor
                                val pageContent = materializerOf(baseModifier)
                                if (pageComposer.applier !is Applier<*>) {
                                    invalidApplier()
                                }
                                pageComposer.startReusableNode()
                                if (pageComposer.inserting) {
                                    pageComposer.createNode(pageFactory)
                                } else {
                                    pageComposer.useNode()
                                }
                                updaterSet(pageComposer, pagePolicy, ComposeUiNodes.SetMeasurePolicy)
                                updaterSet(pageComposer, pageLocals, ComposeUiNodes.SetResolvedCompositionLocals)
                                val pageSetKeyHash = ComposeUiNodes.SetCompositeKeyHash
                                if (pageComposer.inserting || pageComposer.rememberedValue() != pageKeyHash) {
                                    setCompositeKeyHash(pageKeyHash, pageComposer, pageKeyHash, pageSetKeyHash)
                                }
                                // The page column applies an empty modifier and centres its
                                // children horizontally.
                                applyModifierAndStartGroup(0, pageContent, skippableUpdater(pageComposer), pageComposer, 2058660585)
                                // The image takes the full width and its height follows from the
                                // ratio. With "4:3" and a page 360 wide, the height is 360 / 1.33
                                // = 270. The clip uses the card's corner radius.
                                Image(
                                    painter, "",
                                    Modifiers.clip(
                                        Modifiers.aspectRatio(
                                            Modifiers.fullWidth,
                                            ratioWidth.toFloat() / ratioHeight.toFloat()
                                        ), Shapes.roundedCorner(rounded)
                                    ).then(HorizontalAlignElement(centerHorizontally)),
                                    null, contentScale, 0.0f, null, pageComposer, 48, 104
                                )
                                // endLayoutGroups is the only closing call for the page column
                                // block opened above.
                                endLayoutGroups(pageComposer)
                            }
                            return Unit
                        }
                    }), composer, 0, 6, 1018
                )
                // Closes the pager branch group.
                composer.endReplaceableGroup()
            } else {
                // Placeholder branch, used when the item is null or has no images.
                composer.startReplaceableGroup(1997161111)
                val fitPlaceholder = item?.fitPlaceholder()
                // fitPlaceholder selects Crop. Otherwise the placeholder uses FillWidth.
                val contentScale = if (fitPlaceholder!!) ContentScale.Crop else ContentScale.FillWidth
                // The placeholder fills the box, is centred with boxScope.align, and uses the same
                // ratio and corner radius as the pager pages.
                Image(
                    rememberAsyncImagePainter(utils.Placeholders.defaultImage(), composer, 0), "",
                    boxScope.align(
                        Modifiers.clip(
                            Modifiers.aspectRatio(
                                Modifiers.fillMaxSize(baseModifier),
                                ratioWidth.toFloat() / ratioHeight.toFloat()
                            ), Shapes.roundedCorner(rounded)
                        ), Alignment.Center
                    ),
                    null, contentScale, 0.0f, null, composer, 48, 104
                )
                // Closes the placeholder branch group.
                composer.endReplaceableGroup()
            }

            // The wishlist group is opened whether or not the heart is shown, so the slots after
            // it keep their positions either way.
            composer.startReplaceableGroup(1997162342)
            // wishlistEnabled decides whether the heart block and its remembered states are
            // emitted.
            val showWishlist = item!!.wishlistEnabled()
            val bottomEnd = Alignment.BottomEnd
            if (showWishlist) {
                // Each remembered value in this block has its own replaceable group with the same
                // key. Their order must stay fixed.
                composer.startReplaceableGroup(-492369756)
                var favoriteRemembered = composer.rememberedValue()
                if (favoriteRemembered === empty) {
                    // favorite starts from inWishlist. Like the image slot, it is not recreated
                    // for a new item at this position.
                    favoriteRemembered = mutableStateOf(item.inWishlist())
                    composer.updateRememberedValue(favoriteRemembered)
                }
                composer.endReplaceableGroup()
                val favorite = favoriteRemembered as MutableState<Boolean>
                composer.startReplaceableGroup(-492369756)
                var iconRemembered = composer.rememberedValue()
                if (iconRemembered === empty) {
                    // The icon state starts as the outline heart. The lines below rewrite it on
                    // every pass.
                    iconRemembered = mutableStateOf(R.drawable.ic_heart)
                    composer.updateRememberedValue(iconRemembered)
                }
                composer.endReplaceableGroup()
                val heartIcon = iconRemembered as MutableState<Int>
                // A true inWishlist forces the local flag back to true on every pass. A false
                // inWishlist leaves the flag as the callbacks last set it.
                if (item.inWishlist()) {
                    favorite.value = true
                }
                // The red heart needs both the local flag and inWishlist to be true. Any other
                // combination shows the outline heart.
                if (favorite.value && item.inWishlist()) {
                    heartIcon.value = R.drawable.ic_heart_red
                } else {
                    heartIcon.value = R.drawable.ic_heart
                }
                // The tap target is a 42 box inset by 6 and aligned to the bottom end of the image
                // box. It has its own click handler besides the one on the icon.
                val heartBoxModifier = Modifiers.clickable(
                    Modifiers.padding(
                        Modifiers.size(boxScope.align(baseModifier, bottomEnd), 42f), 6f
                    ),
                    object : () -> Any? {
                        override fun invoke(): Any? {
                            val isFavorite = favorite.value
                            // The direction follows the local favorite flag: false adds to the
                            // wishlist, true removes. The callback gets favorite and item.
                            if (!isFavorite) {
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
                // Box layout for the heart, with the same create-or-reuse node steps as the card
                // box.
                composer.startReplaceableGroup(733328855)
                val heartPolicy = rememberBoxMeasurePolicy(topStart, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val heartKeyHash = currentCompositeKeyHash(composer)
                val heartLocals = composer.currentCompositionLocalMap
                val heartFactory = ComposeUiNodes.getConstructor()
                val heartContent = materializerOf(heartBoxModifier)
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(heartFactory)
                } else {
                    composer.useNode()
                }
                val heartSetKeyHash = setPolicyAndLocals(composer, heartPolicy, composer, heartLocals)
                if (composer.inserting || composer.rememberedValue() != heartKeyHash) {
                    setCompositeKeyHash(heartKeyHash, composer, heartKeyHash, heartSetKeyHash)
                }
                // The icon id is the value returned by applyModifierStartGroupAndRead, which also
                // applies the heart box modifier, opens its content group and is handed the
                // heartIcon state.
                Image(
                    painterResource(
                        (applyModifierStartGroupAndRead(
                            0, heartContent, skippableUpdater(composer), composer, 2058660585, heartIcon
                        ) as Number).toInt(), composer
                    ), "",
                    Modifiers.clickable(
                        Modifiers.size(baseModifier, 22f),
                        object : () -> Any? {
                            // The 22 icon repeats the add/remove choice of the surrounding box but
                            // passes the icon-specific callback classes.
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
                // Closes the heart box groups and node.
                endLayoutGroups(composer)
            }
            // Closes the wishlist group, which was opened whether or not the heart was shown.
            composer.endReplaceableGroup()

            // The indicator box spans the full width and is aligned to the bottom centre of the
            // image box, so the dots lie over the lower edge of the image.
            val indicatorAligned = boxScope.align(Modifiers.fillMaxWidth(baseModifier), Alignment.BottomCenter)
            val indicatorModifier = Modifiers.padding(indicatorAligned, 0f, 0f, 0f, 10f)
            composer.startReplaceableGroup(733328855)
            val indicatorPolicy = rememberBoxMeasurePolicy(topStart, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val indicatorKeyHash = currentCompositeKeyHash(composer)
            val indicatorLocals = composer.currentCompositionLocalMap
            val indicatorFactory = ComposeUiNodes.getConstructor()
            val indicatorContent = materializerOf(indicatorModifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(indicatorFactory)
            } else {
                composer.useNode()
            }
            val indicatorSetKeyHash = setPolicyAndLocals(composer, indicatorPolicy, composer, indicatorLocals)
            if (composer.inserting || composer.rememberedValue() != indicatorKeyHash) {
                setCompositeKeyHash(indicatorKeyHash, composer, indicatorKeyHash, indicatorSetKeyHash)
            }
            indicatorContent.invoke(skippableUpdater(composer), composer, 0)
            // Opens the indicator's content group. The first of the closing calls after
            // pagerIndicator ends it.
            composer.startReplaceableGroup(2058660585)
            // The dot count is images().size and the selected dot comes from pagerState.currentPage. With
            // no images this draws zero dots.
            composeView.pagerIndicator(
                item.images().size,
                pagerState.currentPage,
                PackedValues.color(255, 255, 255),
                PackedValues.color(235, 235, 235),
                composer,
                36224
            )
            // The closing order is the indicator content group, its node and its two opening
            // groups, then the image box content group, node and opening groups. After this the
            // column is the current parent again.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            // stockText stays empty unless the stock rule below fills it. An empty value hides the
            // label.
            var stockText = ""
            // The name is parsed as legacy HTML and flattened to plain text, so entities such as
            // &amp; become their characters and tags are dropped. A null name becomes empty.
            val name = item.name()?.let {
                Html.fromHtml(
                    it, Html.FROM_HTML_MODE_LEGACY
                ).toString()
            } ?: ""
            // The title is a direct child of the column, below the image box, and uses titleStyle
            // from composeView.
            Text(
                name, Modifiers.padding(baseModifier, 10f, 10f, 10f, 0f), 0L, 0L, null, null, null, 0L, null,
                null, 0L, 2, false, 1, 0, null, AMSProductListComposeView.textStyles(composeView).titleStyle(), composer, 48, 3120, 55292
            )

            val rowModifier = Modifiers.padding(baseModifier, 10f, 5.7f, 10f, 0f)
            // The rating row lays its children out from the start and centres them vertically,
            // below the title.
            composer.startReplaceableGroup(693286680)
            val rowStart = Arrangement.Start
            val centerVertically = Alignment.CenterVertically
            val rowPolicy = rowMeasurePolicy(rowStart, centerVertically, composer)
            composer.startReplaceableGroup(-1323940314)
            val rowKeyHash = currentCompositeKeyHash(composer)
            val rowLocals = composer.currentCompositionLocalMap
            val rowFactory = ComposeUiNodes.getConstructor()
            val rowContent = materializerOf(rowModifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(rowFactory)
            } else {
                composer.useNode()
            }
            val rowSetKeyHash = setPolicyAndLocals(composer, rowPolicy, composer, rowLocals)
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                setCompositeKeyHash(rowKeyHash, composer, rowKeyHash, rowSetKeyHash)
            }
            applyModifierAndStartGroup(0, rowContent, skippableUpdater(composer), composer, 2058660585)
            // loadRating receives the item on every composition of this row.
            AMSProductListComposeView.loadRating(composeView, item)
            val rating = item.rating
            if (!rating.isNullOrEmpty()) {
                rating.toFloat()
            }
            composer.startReplaceableGroup(1037021605)
            composer.endReplaceableGroup()
            // These calls close the rating row's content group, its node and its two opening
            // groups.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            // prices is computed once per pass, and both of its components are cast to String
            // below.
            val prices = AMSProductListComposeView.prices(composeView, item)
            // A non-empty prices.component2() means a sale price exists. In that case component2 is shown in the
            // price style and component1 is shown below it, grey and struck through.
            val hasSalePrice = (prices.component2() as CharSequence).length > 0
            val lineThrough = TextDecoration.LineThrough
            // The sale and no-sale branches open groups with distinct keys, so a price change that
            // flips the branch replaces the slots.
            if (hasSalePrice) {
                composer.startReplaceableGroup(1037023317)
                val salePrice = prices.component2() as String
                val salePriceStyle = AMSProductListComposeView.textStyles(composeView).priceStyle()
                Text(
                    salePrice, Modifiers.padding(baseModifier, 10f, 8f, 0f, 0f), 0L, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, salePriceStyle, composer, 48, 0, 65532
                )
                // Example: prices ("20.00", "15.00") shows "15.00" in the price style and "20.00"
                // under it, grey and struck through.
                val regularPrice = prices.component1() as String
                val regularPriceStyle = AMSProductListComposeView.textStyles(composeView).smallStyle()
                Text(
                    regularPrice, Modifiers.padding(baseModifier, 10f, 1.3f, 0f, 10f), PackedValues.color(176, 176, 176),
                    0L, null, null, null, 0L, lineThrough, null, 0L, 0, false, 0, 0, null, regularPriceStyle, composer, 100663728, 0, 65272
                )
                composer.endReplaceableGroup()
            } else {
                // Without a sale, component1 is shown as the main price. An empty struck-through line keeps
                // the same padding so cards without a sale stay the same height.
                composer.startReplaceableGroup(1037024031)
                val regularPrice = prices.component1() as String
                val regularPriceStyle = AMSProductListComposeView.textStyles(composeView).priceStyle()
                Text(
                    regularPrice, Modifiers.padding(baseModifier, 10f, 8f, 0f, 0f), 0L, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, regularPriceStyle, composer, 48, 0, 65532
                )
                val emptyStyle = AMSProductListComposeView.textStyles(composeView).smallStyle()
                Text(
                    "", Modifiers.padding(baseModifier, 10f, 1.3f, 0f, 10f), PackedValues.color(176, 176, 176),
                    0L, null, null, null, 0L, lineThrough, null, 0L, 0, false, 0, 0, null, emptyStyle, composer, 100663734, 0, 65272
                )
                composer.endReplaceableGroup()
            }
            // Closes the column: its content group, its node and its two opening groups.
            // Everything emitted after this is a direct child of the card box.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            // saleBadge is called three times and read by position: component3 is the text,
            // component1 the background colour and component2 the text colour.
            val saleText = AMSProductListComposeView.saleBadge(composeView, item).component3() as String
            val saleColor = AMSProductListComposeView.saleBadge(composeView, item).component1() as String
            val saleTextColor = AMSProductListComposeView.saleBadge(composeView, item).component2() as String
            // The badge group is opened whether or not the badge is drawn, so later slots keep
            // their positions.
            composer.startReplaceableGroup(1994058630)
            // tint is fetched once and shared by the badge and the plus icon for building their
            // color filters on API 29 and above.
            val tint = PackedValues.blendModeTint
            // All three strings must be non-empty. Color.parseColor then needs each colour in a
            // form it accepts, such as "#RRGGBB" or a named colour, and throws
            // IllegalArgumentException otherwise.
            if (saleText.isNotEmpty() && saleColor.isNotEmpty() && saleTextColor.isNotEmpty()) {
                // The width is 30 by default and 20 when the text is exactly "%". The height is
                // 27.
                var badgeWidth = 30f
                if (saleText.equals("%")) {
                    badgeWidth = 20f
                }
                // The badge has no alignment modifier, so it sits at the top start of the card
                // box, over the image area.
                val badgeModifier = Modifiers.width(
                    Modifiers.height(
                        Modifiers.padding(baseModifier, 13f, 0f), 27f
                    ), badgeWidth
                )
                composer.startReplaceableGroup(733328855)
                val badgePolicy = rememberBoxMeasurePolicy(topStart, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val badgeKeyHash = currentCompositeKeyHash(composer)
                val badgeLocals = composer.currentCompositionLocalMap
                val badgeFactory = ComposeUiNodes.getConstructor()
                val badgeContent = materializerOf(badgeModifier)
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(badgeFactory)
                } else {
                    composer.useNode()
                }
                val badgeSetKeyHash = setPolicyAndLocals(composer, badgePolicy, composer, badgeLocals)
                if (composer.inserting || composer.rememberedValue() != badgeKeyHash) {
                    setCompositeKeyHash(badgeKeyHash, composer, badgeKeyHash, badgeSetKeyHash)
                }
                applyModifierAndStartGroup(0, badgeContent, skippableUpdater(composer), composer, 2058660585)
                val badgeBackground = painterResource(R.drawable.ic_discount_background, composer)
                val badgeFill = Modifiers.fillMaxSize(baseModifier)
                val fillBounds = ContentScale.FillBounds
                // The parsed ARGB int is packed once, and that colour is given both to the
                // platform filter and to the BlendModeColorFilter wrapper.
                val badgeColor = PackedValues.color(Color.parseColor(saleColor))
                val badgeFilter: ColorFilter
                // From API 29 the tint is built by tint.androidColorFilter. Older versions build a
                // PorterDuffColorFilter from the ARGB value. Both use the same mode 5, so the
                // result must stay consistent between the two branches.
                if (Build.VERSION.SDK_INT >= 29) {
                    badgeFilter = tint.androidColorFilter(badgeColor, 5)
                } else {
                    val argb = PackedValues.toArgb(badgeColor)
                    val mode = PackedValues.porterDuffMode(5)
                    badgeFilter = PorterDuffColorFilter(argb, mode)
                }
                // The discount background drawable is stretched to the badge bounds with
                // FillBounds and tinted with the sale colour.
                Image(badgeBackground, "", badgeFill, null, fillBounds, 0.0f, BlendModeColorFilter(badgeColor, 5, badgeFilter), composer, 25016, 40)
                val badgeTextModifier = Modifiers.padding(
                    Modifiers.fillMaxSize(baseModifier), 4.3f, 7.3f, 4.3f, 0f
                )
                val badgeTextColor = PackedValues.color(Color.parseColor(saleTextColor))
                val badgeTextStyle = AMSProductListComposeView.textStyles(composeView).smallStyle()
                // The sale text is centred inside the badge, with padding within the badge bounds.
                Text(
                    saleText, badgeTextModifier, badgeTextColor, 0L, null, null, null, 0L, null, TextAlign.Center, 0L, 2, false, 1, 0, null,
                    badgeTextStyle, composer, 48, 3120, 54776
                )
                // Closes the badge box groups and node.
                endLayoutGroups(composer)
            }
            // Closes the badge group, which is opened whether or not the badge is drawn.
            composer.endReplaceableGroup()

            // The label is shown only when stockStatusMode is 1 and the label is non-empty. Any
            // other mode leaves stockText empty.
            if (item.stockStatusMode == 1 && item.stockLabel.length > 0) {
                stockText = item.stockLabel
            }
            // stockColors is read by position: component1 is the text colour and component2 the
            // background. Both are read even when no label follows.
            val stockTextColor = AMSProductListComposeView.stockColors(composeView, item).component1() as String
            val stockBackground = AMSProductListComposeView.stockColors(composeView, item).component2() as String
            composer.startReplaceableGroup(1994060855)
            // The Text is emitted only for a non-empty stockText, but the group around it is
            // always opened and closed.
            if (stockText.length > 0) {
                val labelStyle = AMSProductListComposeView.textStyles(composeView).smallStyle()
                val labelColor = PackedValues.color(Color.parseColor(stockTextColor))
                // The label is aligned to the top end of the card box. The padding outside its
                // background offsets it from the edges, and the background has a corner radius of
                // 3.
                val labelAligned = boxScope.align(baseModifier, Alignment.TopEnd)
                val labelBackground = Modifiers.background(
                    Modifiers.padding(labelAligned, 6f, 6f),
                    PackedValues.color(Color.parseColor(stockBackground)), Shapes.roundedCorner(3f)
                )
                Text(
                    stockText, Modifiers.padding(labelBackground, 4f, 0.7f, 4f, 0f), labelColor, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 65528
                )
            }
            composer.endReplaceableGroup()

            // showsCart decides whether any cart control appears. The group is opened either way.
            val showsCartControls: Boolean = AMSProductListComposeView.showsCart(composeView, item)
            composer.startReplaceableGroup(-1353073932)
            if (showsCartControls) {
                val quantity = quantityState.value
                // A null quantity, which is stored when the item was null at remember time, also
                // shows the stepper. Only an exact 0 shows the single add button.
                if (quantity == null || quantity != 0) {
                    composer.startReplaceableGroup(1994063626)
                    // The stepper is 82 wide and 37 tall, sits at the bottom end of the card box
                    // and has a 1-wide dark border with a corner radius of 6.
                    val stepperModifier = Modifiers.clickable(
                        Modifiers.border(
                            Modifiers.padding(
                                Modifiers.width(
                                    Modifiers.height(boxScope.align(baseModifier, bottomEnd), 37f), 82f
                                ), 0f, 0f, 10f, 10f
                            ), 1f, PackedValues.color(26, 26, 26), Shapes.roundedCorner(6f)
                        ),
                        object : () -> Any? {
                            override fun invoke(): Any? {
                                // Tapping the stepper background only plays the haptic feedback type 0.
                                // It does not change the quantity.
                                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                return Unit
                            }
                        }
                    )
                    composer.startReplaceableGroup(733328855)
                    val stepperPolicy = rememberBoxMeasurePolicy(topStart, false, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val stepperKeyHash = currentCompositeKeyHash(composer)
                    val stepperLocals = composer.currentCompositionLocalMap
                    val stepperFactory = ComposeUiNodes.getConstructor()
                    val stepperContent = materializerOf(stepperModifier)
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(stepperFactory)
                    } else {
                        composer.useNode()
                    }
                    val stepperSetKeyHash = setPolicyAndLocals(composer, stepperPolicy, composer, stepperLocals)
                    if (composer.inserting || composer.rememberedValue() != stepperKeyHash) {
                        setCompositeKeyHash(stepperKeyHash, composer, stepperKeyHash, stepperSetKeyHash)
                    }
                    stepperContent.invoke(skippableUpdater(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    val stepperRowModifier = Modifiers.fillMaxSize(baseModifier)
                    // The stepper row holds minus, count and plus, centred vertically.
                    composer.startReplaceableGroup(693286680)
                    val stepperRowPolicy = rowMeasurePolicy(rowStart, centerVertically, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val stepperRowKeyHash = currentCompositeKeyHash(composer)
                    val stepperRowLocals = composer.currentCompositionLocalMap
                    val stepperRowFactory = ComposeUiNodes.getConstructor()
                    val stepperRowContent = materializerOf(stepperRowModifier)
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(stepperRowFactory)
                    } else {
                        composer.useNode()
                    }
                    val stepperRowSetKeyHash = setPolicyAndLocals(composer, stepperRowPolicy, composer, stepperRowLocals)
                    if (composer.inserting || composer.rememberedValue() != stepperRowKeyHash) {
                        setCompositeKeyHash(stepperRowKeyHash, composer, stepperRowKeyHash, stepperRowSetKeyHash)
                    }
                    applyModifierAndStartGroup(0, stepperRowContent, skippableUpdater(composer), composer, 2058660585)
                    val minusIcon = painterResource(R.drawable.ic_minus, composer)
                    // Each of the three row children has weight 1, so the row's width is split
                    // into three equal parts before padding.
                    val minusModifier = ScopeModifiers.alignCenterVerticallyInRow(
                        Modifiers.padding(ScopeModifiers.weightInRow(baseModifier, 1.0f), 9f, 0f, 5f, 0f)
                    )
                    val iconSize = 8f
                    Image(
                        minusIcon, "",
                        Modifiers.clickable(
                            Modifiers.size(minusModifier, iconSize),
                            object : () -> Any? {
                                override fun invoke(): Any? {
                                    // Minus never goes below 0, and the cart update is sent even
                                    // when the count is already 0. Example: 1 becomes 0,
                                    // updateCartQuantity gets 0, and the next pass shows the add
                                    // button.
                                    if (quantityState.value!! > 0) {
                                        quantityState.value = quantityState.value!! - 1
                                    }
                                    AMSProductListComposeView.updateCartQuantity(composeView, item, quantityState.value!!)
                                    // selectedQuantity on the item is set to the state value after
                                    // composeView has been told about it.
                                    item.selectedQuantity = quantityState.value!!
                                    return Unit
                                }
                            }
                        ),
                        null, null, 0.0f, PackedValues.tint(PackedValues.color(26, 26, 26)), composer, 1572920, 56
                    )
                    // The count reads quantityState, so a change from any button recomposes this
                    // text.
                    Text(
                        quantityState.value.toString(), ScopeModifiers.alignCenterVerticallyInRow(ScopeModifiers.weightInRow(baseModifier, 1.0f)), 0L, 0L, null, null, null, 0L,
                        null, TextAlign.Center, 0L, 0, false, 0, 0, null, AMSProductListComposeView.textStyles(composeView).quantityStyle(), composer, 0, 0,
                        65020
                    )
                    // Plus has the same size 8 and dark tint as minus.
                    Image(
                        painterResource(R.drawable.ic_plus, composer), "",
                        Modifiers.clickable(
                            ScopeModifiers.alignCenterVerticallyInRow(Modifiers.size(ScopeModifiers.weightInRow(baseModifier, 1.0f), iconSize)),
                            object : () -> Any? {
                                override fun invoke(): Any? {
                                    // Example with maxQuantity 5: a tap at 4 gives 5 and sends it,
                                    // while a tap at 5 changes nothing and sends no update.
                                    val current = quantityState.value ?: 0
                                    val maxQuantity = item.maxQuantity
                                    // -1 means there is no quantity limit.
                                    if (maxQuantity != -1) {
                                        if (current < maxQuantity) {
                                            quantityState.value = quantityState.value!! + 1
                                            AMSProductListComposeView.updateCartQuantity(composeView, item, quantityState.value!!)
                                            item.selectedQuantity = quantityState.value!!
                                        }
                                    } else {
                                        // With no limit, each tap adds 1 and sends the new count.
                                        quantityState.value = quantityState.value!! + 1
                                        AMSProductListComposeView.updateCartQuantity(composeView, item, quantityState.value!!)
                                        item.selectedQuantity = quantityState.value!!
                                    }
                                    return Unit
                                }
                            }
                        ),
                        null, null, 0.0f, PackedValues.tint(PackedValues.color(26, 26, 26)), composer, 1572920, 56
                    )
                    // Closes the stepper row's content group, node and opening groups, then the
                    // same for the stepper box, then the stepper branch group.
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
                    // Branch for a count of exactly 0: a single add button in the same place as
                    // the stepper.
                    composer.startReplaceableGroup(1994062065)
                    val addAligned = boxScope.align(baseModifier, bottomEnd)
                    val addSize = 37f
                    // The add button is a 37 by 37 square with the same border, corner radius and
                    // placement as the stepper.
                    val addModifier = Modifiers.clickable(
                        Modifiers.border(
                            Modifiers.padding(
                                Modifiers.width(
                                    Modifiers.height(addAligned, addSize), addSize
                                ), 0f, 0f, 10f, 10f
                            ), 1f, PackedValues.color(26, 26, 26), Shapes.roundedCorner(6f)
                        ),
                        object : () -> Any? {
                            override fun invoke(): Any? {
                                // The add button raises the count from 0 to 1 and plays
                                // HapticFeedbackType(0) before the cart update. Its next pass then shows
                                // the stepper.
                                quantityState.value = quantityState.value!! + 1
                                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                AMSProductListComposeView.updateCartQuantity(composeView, item, quantityState.value!!)
                                item.selectedQuantity = quantityState.value!!
                                return Unit
                            }
                        }
                    )
                    composer.startReplaceableGroup(733328855)
                    val addPolicy = rememberBoxMeasurePolicy(topStart, false, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val addKeyHash = currentCompositeKeyHash(composer)
                    val addLocals = composer.currentCompositionLocalMap
                    val addFactory = ComposeUiNodes.getConstructor()
                    val addContent = materializerOf(addModifier)
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(addFactory)
                    } else {
                        composer.useNode()
                    }
                    val addSetKeyHash = setPolicyAndLocals(composer, addPolicy, composer, addLocals)
                    if (composer.inserting || composer.rememberedValue() != addKeyHash) {
                        setCompositeKeyHash(addKeyHash, composer, addKeyHash, addSetKeyHash)
                    }
                    applyModifierAndStartGroup(0, addContent, skippableUpdater(composer), composer, 2058660585)
                    val plusIcon = painterResource(R.drawable.ic_plus, composer)
                    val plusModifier = Modifiers.padding(baseModifier, 9f)
                    val iconColor = PackedValues.color(26, 26, 26)
                    val plusFilter: ColorFilter
                    // The filter is built the same way as for the badge, here with the dark icon
                    // colour.
                    if (Build.VERSION.SDK_INT >= 29) {
                        plusFilter = tint.androidColorFilter(iconColor, 5)
                    } else {
                        val argb = PackedValues.toArgb(iconColor)
                        val mode = PackedValues.porterDuffMode(5)
                        plusFilter = PorterDuffColorFilter(argb, mode)
                    }
                    Image(plusIcon, "", plusModifier, null, null, 0.0f, BlendModeColorFilter(iconColor, 5, plusFilter), composer, 1573304, 56)
                    // Closes the add box's content group, node and opening groups, then the add
                    // branch group.
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                }
            }
            // These calls close the cart branch, the outer card box and the item group. Afterwards
            // the spacing from spacerPadding is applied below the card.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            Spacer(
                Modifiers.padding(baseModifier, spacerPadding), composer
            )
        }
    }

    /**
     * Generic entry point. It casts the four arguments to scope, index, composer and change bits
     * and forwards them to the typed invoke. An argument of the wrong type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        invoke(p1 as LazyItemScope, (p2 as Number).toInt(), p3 as Composer, (p4 as Number).toInt())
        return Unit
    }
}
