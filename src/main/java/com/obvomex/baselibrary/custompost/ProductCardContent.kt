/*
 * Renders one card of a paged product list in Jetpack Compose: an image pager or a placeholder
 * with an optional wishlist heart, the product name, price and label, a discount badge, and a
 * quantity control. Everything the card reads comes from the paged item at the given index. Price
 * text, badge and label colours, wishlist calls, quantity updates and click handling are all
 * delegated to the AMSProductListComposeView passed in. Local Compose state holds the quantity and
 * wishlist flag so the card updates as soon as it is tapped, and each change is written back to
 * the product and reported to the list view.
 */
package com.obvomex.baselibrary.custompost

import android.text.Html
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.graphics.toColorInt
import androidx.paging.compose.LazyPagingItems
import app.lormera.android.R
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import app.productlist.ProductItem

/**
 * Holds the paged data source, the list view that supplies styles and callbacks, and the haptic
 * handle. renderItem is an extension on LazyItemScope, so it must be called inside a lazy list
 * item block for the same index range that productProvider covers.
 */
class ProductCardContent(
    private val productProvider: LazyPagingItems<ProductItem>, private val listView: AMSProductListComposeView, private val haptic: HapticFeedback
) {

    @OptIn(ExperimentalPagerApi::class)
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        // Indexing LazyPagingItems returns null for a placeholder that has not loaded yet, and it
        // also counts as an access that can trigger loading of nearby pages. That is why most
        // later reads use ?. or !!.
        val product = productProvider[index]
        var width = "1"
        var height = "1"
        val imageSize  = product?.imageSize()
        // width and height default to "1", giving a 1:1 aspect ratio when no image size is given.
        // A value without a colon keeps height "1", and a non-numeric part makes toFloat throw
        // later.
        if(!imageSize.isNullOrEmpty()){
            // image size is given as "width:height"
            width = product?.imageSize()?.split(":")?.get(0) ?: "1"
            // For "3:4" this gives width "3" and height "4". For "16" getOrNull(1) is null, so
            // height falls back to "1".
            height = product?.imageSize()?.split(":")?.getOrNull(1) ?: "1"
        }
        // The quantity state is remembered per product, so a slot that later holds a different
        // product starts again from that product's quantity.
        val quantity = remember(product) {
            // Holds a nullable Int. A null here counts as a visible quantity in the check further
            // down, not as zero.
            mutableStateOf(product?.quantity())
        }
        // The 9dp is reused for start, end and bottom. The top stays at 0, so neighbouring cards
        // are separated only by the bottom gap.
        val horizontalPadding = 9.dp
        // Outer Box stacks three layers with the default top-start alignment: the card Row, the
        // discount badge over its top-left, and the quantity control pinned bottom-end.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color(0xFFF7F7F7))
                .padding(
                    start = horizontalPadding,
                    top = 0.dp,
                    end = horizontalPadding,
                    bottom = horizontalPadding
                )
                .clickable {
                    // Tapping anywhere on the card not handled by a child clickable lands here.
                    // The !! throws if the slot is still a null placeholder.
                    val clickedProduct = product!!
                    listView.productClickListener?.onProductClicked(clickedProduct)
                }
        ) {
            var cornerRadius = 0f
            // Only the shape string "soft_corner" gives rounded 10dp corners on the image box and
            // image. Any other value, including a null product or shape, gives square corners.
            cornerRadius = if(product?.shape().equals("soft_corner")){
                10.0f
            }else{
                0.0f
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = Color.White, shape = RoundedCornerShape(10.dp))
            ) {
                Column {
                    // Image column is fixed at 134dp wide, and its height follows the aspect
                    // ratio. For "3:4" the ratio is 0.75, so the height is 134 / 0.75 ≈ 178.7dp.
                    Box(
                        modifier = Modifier
                            .width(134.dp)
                            .wrapContentHeight()
                            .background(Color.White, RoundedCornerShape(cornerRadius.dp))
                    ) {
                        // The pager is used only when the product has at least one image.
                        // Otherwise the else branch draws the placeholder drawable at the same
                        // aspect ratio.
                        if (product?.images() != null && product.images().size > 0) {
                            // Pager state is remembered without a key, so the current page
                            // persists across recompositions of this slot.
                            val pagerState = rememberPagerState()
                            val image = remember {
                                mutableStateOf(product.images()[0])
                            }
                            HorizontalPager(
                                count = product.images().size,
                                state = pagerState
                            ) { page ->
                                image.value = product.imageList[pagerState.currentPage]
                                val contentScale = if (product.imageCrop) ContentScale.Crop else ContentScale.FillWidth
                                // Each page loads its own URL through Coil, and the page count
                                // comes from images().size. The content reads product.imageList by
                                // the same index.
                                val painter = rememberAsyncImagePainter(product.imageList[page])
                                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                    Image(
                                        painter = painter,
                                        contentDescription = "",
                                        contentScale = contentScale,
                                        modifier = Modifier.fillMaxWidth()
                                            .aspectRatio(width.toFloat() / height.toFloat())
                                            .clip(shape = RoundedCornerShape(cornerRadius.dp))
                                            .align(Alignment.CenterHorizontally)
                                    )
                                }
                            }
                            // Overlay aligned to the bottom of the image Box, so the page
                            // indicator sits 10dp above the image's bottom edge.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .align(Alignment.BottomCenter)
                                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 10.dp)
                            ) {
                                // Receives the image count and current page, so the indicator
                                // follows swipes on the pager above.
                                listView.PagerIndicator(
                                    product.images().size,
                                    pagerState.currentPage,
                                    Color.White,
                                    Color(235, 235, 235)
                                )
                            }
                        } else {
                            // The crop choice here follows imageCrop, as the pager's does, and the !!
                            // throws if product is null.
                            val contentScale = if (product?.imageCrop!!) ContentScale.Crop else ContentScale.FillWidth
                            // The placeholder uses fillMaxSize, but its height is still bounded by
                            // the aspect ratio, which is computed from the same width and height
                            // strings as the real images.
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Image(
                                    painter = rememberAsyncImagePainter(R.drawable.img_placeholder),
                                    contentDescription = "",
                                    modifier = Modifier.fillMaxSize()
                                        .aspectRatio(width.toFloat() / height.toFloat())
                                        .clip(shape = RoundedCornerShape(cornerRadius.dp))
                                        .align(Alignment.CenterHorizontally),
                                    contentScale = contentScale
                                )
                            }
                        }

                        // The heart is drawn only for wishlistable products, over the top-right
                        // corner of the image box.
                        if (product!!.isWishlistable()) {
                            val inWishlist = remember {
                                // The local flag starts from the product's own wishlisted value.
                                // Taps then flip it through the callbacks below, without waiting
                                // for the product to change.
                                mutableStateOf(product.isWishlisted())
                            }
                            val icon = remember {
                                mutableStateOf(R.drawable.ic_heart)
                            }
                            // On every recomposition, a product that reports itself wishlisted
                            // forces the local flag back to true.
                            if (product.isWishlisted()) {
                                inWishlist.value = true
                            }
                            // The red heart needs both the local flag and product.isWishlisted().
                            // For example, a local true with the product still reporting false
                            // shows the plain heart.
                            icon.value = if (inWishlist.value && product.isWishlisted()) {
                                R.drawable.ic_heart_red
                            } else {
                                R.drawable.ic_heart
                            }

                                // Taps on the 6dp padding ring around the icon reach this handler.
                                Box(
                                    modifier = Modifier.align(Alignment.TopEnd)
                                        .padding(6.dp)
                                        .clickable {
                                            // The current flag picks the call: false adds the
                                            // product and true removes it. Both are keyed by
                                            // product.title, and !! throws if the title is null.
                                            val wishlistStatus = inWishlist.value
                                            if (!wishlistStatus) {
                                                listView.addWishlist(product.title!!) {
                                                    // The flag only changes when listView invokes this
                                                    // callback. If the add never completes the callback,
                                                    // the icon stays as it was.
                                                    inWishlist.value = true
                                                }
                                            } else {
                                                listView.removeWishlist(product.title!!) {
                                                    inWishlist.value = false
                                                }
                                            }
                                        }

                                ) {

                                    // Taps on the icon itself go to this inner clickable, which
                                    // runs the same toggle as the surrounding Box.
                                    Image(
                                        painter = painterResource(id = icon.value),
                                        contentDescription = "",
                                        modifier = Modifier.size(22.dp)
                                            .clickable {
                                                val wishlistStatus = inWishlist.value
                                                if (!wishlistStatus) {
                                                    listView.addWishlist(product.title!!) {
                                                        inWishlist.value = true
                                                    }
                                                } else {
                                                    listView.removeWishlist(product.title!!) {
                                                        inWishlist.value = false
                                                    }
                                                }
                                            }
                                    )

                                }
                        }
                    }
                }
                Column {
                    // The name is read again from the provider for the same index, so it is the
                    // same item as product. A missing name gives an empty title.
                    val productName = productProvider[index]?.name() ?: ""
                    // Converts HTML in the name to plain text, so tags are dropped and entities
                    // such as &amp; become their characters before display.
                    val title = Html.fromHtml(productName, Html.FROM_HTML_MODE_LEGACY).toString()
                    Text(
                        text = title,
                        modifier = Modifier.padding(
                            start = 10.dp,
                            top = 13.dp,
                            end = 30.dp,
                            bottom = 0.dp
                        ),
                        style = listView.textStyles.titleStyle
                    )
                    Row(
                        modifier = Modifier
                            .padding(start = 10.dp, top = 5.7.dp, end = 10.dp, bottom = 0.dp)
                    ) {
                        // Price rendering is left entirely to the list view. The averageRating
                        // conversion below throws NumberFormatException on a non-numeric rating.
                        listView.showPrice(product)
                        if (!product!!.averageRating.isNullOrEmpty()) {
                            product.averageRating!!.toFloat()
                        }
                    }
                    Row(
                        modifier = Modifier
                            .padding(start = 10.dp, top = 5.7.dp, end = 10.dp, bottom = 0.dp)
                    ) {
                        // The pair's second value decides the layout. When it is non-empty it is
                        // shown in the price style with the first value struck through in grey
                        // beside it. Otherwise only the first value is shown.
                        val priceInfo = listView.priceInfo(product)
                        if (priceInfo.second.isNotEmpty()) {
                            Text(text = priceInfo.second, style = listView.textStyles.priceStyle)
                            Text(
                                text = priceInfo.first,
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .padding(start = 5.3.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                                color = Color(176, 176, 176),
                                textDecoration = TextDecoration.LineThrough,
                                style = listView.textStyles.secondaryStyle
                            )
                        } else {
                            Text(text = priceInfo.first, style = listView.textStyles.priceStyle)
                        }
                    }

                    var label = ""
                    // The label appears only when labelStatus is exactly 1 and labelText is
                    // non-empty. Any other status hides it even when text is present.
                    if (product!!.labelStatus == 1 && product.labelText.isNotEmpty()) {
                        label = product.labelText
                    }
                    // labelColors is called twice, once for each half of the pair. Only the first
                    // colour is applied, as the text colour, and toColorInt throws on a string it
                    // cannot parse as a colour.
                    val labelColor = listView.labelColors(product).first
                    val labelBackgroundColor = listView.labelColors(product).second
                    if (label.isNotEmpty()) {
                        Text(
                            text = label,
                            modifier = Modifier
                                .padding(horizontal = 6.dp, vertical = 6.dp)
                                .padding(start = 4.dp, top = 0.7.dp, end = 4.dp, bottom = 0.dp),
                            color = Color(labelColor.toColorInt()),
                            style = listView.textStyles.secondaryStyle
                        )
                    }
                }
            }

            // badgeInfo supplies background colour, text colour and text as first, second and
            // third. It is called once per field.
            val discountText = listView.badgeInfo(product).third
            val discountBackground = listView.badgeInfo(product).first
            val discountColor = listView.badgeInfo(product).second
            // The badge appears only when all three strings are non-empty. The non-short-circuit
            // and still evaluates every check.
            if (discountText.isNotEmpty() and discountBackground.isNotEmpty() and discountColor.isNotEmpty()) {
                // A text of exactly "%" gives a 20dp-wide badge. Any other text, such as "10%",
                // gives 30dp, and longer text is cut to one line with an ellipsis.
                val discountWidth = if(discountText == "%") 20.0f else 30.0f
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 13.dp, vertical = 0.dp)
                            .height(27.dp)
                            .width(discountWidth.dp)
                    ) {
                        // The background drawable keeps its own size because ContentScale.None is
                        // used. It is tinted with the badge background colour, which must parse as
                        // a colour string.
                        Image(
                                painter = painterResource(R.drawable.ic_discount_background),
                            contentDescription = "",
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.None,
                            colorFilter = ColorFilter.tint(Color(discountBackground.toColorInt()))
                        )
                        Text(
                            text = discountText,
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(start = 4.3.dp, top = 7.3.dp, end = 4.3.dp, bottom = 0.dp),
                            color = Color(discountColor.toColorInt()),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = listView.textStyles.secondaryStyle
                        )
                    }
            }

            // The list view decides whether this product gets a quantity control at all. When it
            // does, the remembered quantity picks between a stepper and a single plus button.
            if (listView.isQuantityVisible(product)) {
                // A quantity of 0 shows the single plus button in the else branch. Any other
                // value, including null, shows the minus, count and plus stepper.
                if(quantity.value == null || quantity.value != 0){
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .height(37.dp)
                            .width(82.dp)
                            .padding(
                                start = 0.dp,
                                top = 0.dp,
                                end = 10.dp,
                                bottom = 10.dp
                            )
                            .border(1.dp, Color(26, 26, 26), RoundedCornerShape(6.dp))
                            .clickable {
                                // Tapping the stepper's frame only triggers haptic feedback.
                                // Quantity changes come from the minus and plus icons inside it.
                                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                            }
                    ) {
                        // Minus icon, count and plus icon each take weight 1, so they split the
                        // 82dp box, less its 10dp end padding, into equal thirds.
                        Row(modifier = Modifier.fillMaxSize()) {
                            Image(painter = painterResource(id = R.drawable.ic_minus),
                                contentDescription = "",
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(start = 9.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
                                    .align(Alignment.CenterVertically)
                                    .size(10.dp)
                                    .clickable {
                                        // Decrements only above 0, then reports the value and
                                        // stores it on the product. For example, 1 becomes 0, and
                                        // on the next composition the stepper is replaced by the
                                        // single plus button.
                                        if (quantity.value!! > 0) {
                                            quantity.value = quantity.value!! - 1
                                        }
                                        listView.updateQuantity(product, quantity.value!!)
                                        product!!.quantityValue = quantity.value!!
                                    },
                                colorFilter = ColorFilter.tint(Color(26, 26, 26)))
                            // Shows the remembered quantity. A null value is rendered as the text
                            // "null".
                            Text(
                                text = quantity.value.toString(),
                                modifier = Modifier.weight(1f).wrapContentSize(),
                                textAlign = TextAlign.Center,
                                style = listView.textStyles.quantityStyle
                            )
                            Image(painter = painterResource(id = R.drawable.ic_plus),
                                contentDescription = "",
                                modifier = Modifier
                                    .weight(1f)
                                    .align(Alignment.CenterVertically)
                                    .size(10.dp)
                                    .clickable {
                                        // A maxQuantity of -1 means no cap, so the else branch
                                        // always increments. Otherwise the value must be below the
                                        // cap: with a max of 5, 4 becomes 5, and a further tap at
                                        // 5 does nothing.
                                        if (product!!.maxQuantity != -1) {
                                            // The elvis treats a null quantity as 0 for the
                                            // comparison. The !! on the next line still throws
                                            // when the value is null.
                                            if ((quantity.value ?: 0) < product.maxQuantity) {
                                                quantity.value = quantity.value!! + 1
                                                listView.updateQuantity(product, quantity.value!!)
                                                product.quantityValue = quantity.value!!
                                            }
                                        } else {
                                            quantity.value = quantity.value!! + 1
                                            listView.updateQuantity(product, quantity.value!!)
                                            product.quantityValue = quantity.value!!
                                        }
                                    },
                                colorFilter = ColorFilter.tint(Color(26, 26, 26)))
                        }
                    }
                }else{
                    // Compact 37dp square shown when the quantity is 0. After its 10dp end and
                    // bottom padding, the bordered area is 27dp.
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .height(37.dp)
                            .width(37.dp)
                            .padding(
                                start = 0.dp,
                                top = 0.dp,
                                end = 10.dp,
                                bottom = 10.dp
                            )
                            .border(1.dp, Color(26, 26, 26), RoundedCornerShape(6.dp))
                            .clickable {
                                // Going from 0 to 1 here makes the condition above select the
                                // stepper on the next composition. Haptic feedback fires before
                                // the new value is reported to the list view and written to
                                // product.quantityValue.
                                quantity.value = quantity.value!! + 1
                                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                listView.updateQuantity(product, quantity.value!!)
                                product!!.quantityValue = quantity.value!!
                            },
                        ) {
                        // The plus icon is drawn with 9dp padding inside the square and tinted the
                        // same dark grey as the stepper's icons.
                        Image(
                            painter = painterResource(id = R.drawable.ic_plus),
                            contentDescription = "",
                            modifier = Modifier.padding(9.dp),
                            colorFilter = ColorFilter.tint(Color(26, 26, 26))
                        )
                    }
                }
            }
        }
    }
}
