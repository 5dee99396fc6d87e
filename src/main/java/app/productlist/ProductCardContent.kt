/*
 * Builds one product card for a related-products list in Jetpack Compose. The left side holds the
 * product image and an optional favorite heart. The right side holds the title, rating, prices and
 * stock status, and a savings badge and a cart quantity control are layered over the card. Item
 * data comes from a ProductItem, while text styles, rating, prices, status, badge and cart
 * visibility come from static helpers on RelatedProductsAdapter that take both the item and the
 * adapter. Favorite taps hand handler objects, wrapped in callbacks, to the listener. Quantity
 * taps update local Compose state, notify the listener, and then write the new count into the
 * item's cartCount.
 */
package app.productlist

import android.graphics.Color
import android.text.Html
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.lormera.android.R
import coil.compose.rememberAsyncImagePainter

/**
 * Renders one product card as a Compose tree; called like a function because of the invoke
 * operator. All callbacks go through adapter.listener, and every call uses a safe call, so a
 * null listener makes taps do nothing beyond the local state change.
 */
class ProductCardContent(
        val product: ProductItem,
        val adapter: RelatedProductsAdapter
    ) {
    
        /**
         * Must run inside a composition because it reads a composition local and uses remember.
         * Every helper value is recomputed on each recomposition, but the quantity and favorite
         * states survive recomposition.
         */
        @Composable
        operator fun invoke() {
            // The haptic instance is read here during composition because the click lambdas below
            // run outside composition and cannot read LocalHapticFeedback themselves.
            val haptic = LocalHapticFeedback.current
            val data = product
    
            // Image ratio comes as "width:height"
            val ratio = data.imageRatio
            // Only the first two parts are read. A ratio such as "3:4" gives width "3" and height
            // "4", so the aspect ratio is 0.75. A value with no colon leaves arr at one element,
            // and the height then falls back to "1". A non-numeric part makes
            // toFloat throw later.
            val arr = if (ratio.isNullOrEmpty()) null else ratio.split(":")
            // get(0) is always valid once arr is non-null, because split always returns at least
            // one element. For "16:9" this gives width "16", and the image ratio is about 1.78.
            val width = arr?.get(0) ?: "1"
            val height = arr?.getOrNull(1) ?: "1"
            // Quantity is seeded from data.quantity once per product in this slot. Later changes to
            // data.quantity are not picked up unless this key is recreated, while the taps below
            // write back to data.cartCount, not data.quantity.
            var qty by remember(data) { mutableStateOf(data.quantity) }
            // Only the exact string "soft_corner" gives 10dp image corners. Any other value,
            // including null, gives square image corners, while the outer card is still clipped at
            // 10dp.
            val cornerRadius = if (data.cornerStyle == "soft_corner") 10.dp else 0.dp
    
            // The outer Box stacks three layers: the card row, then the badge, then the cart
            // control, and later children draw on top. The background is applied before the
            // padding, so the 9dp gutter is white. Clip and clickable come after the padding, so
            // taps in that gutter do not open the product.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ComposeColor(255, 255, 255))
                    .padding(start = 9.dp, top = 0.dp, end = 9.dp, bottom = 9.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .clickable { adapter.listener?.onProductClick(data) }
            ) {
                // The border and background share the 10dp shape, so the grey outline follows the
                // same rounded corners as the clipped card.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, ComposeColor(235, 235, 235)), RoundedCornerShape(10.dp))
                        .background(ComposeColor.White, RoundedCornerShape(10.dp))
                ) {
                    Column {
                        // The image area has a fixed 134dp width, and its height comes from the
                        // image's aspect ratio.
                        Box(
                            modifier = Modifier
                                .width(134.dp)
                                .wrapContentHeight()
                                .background(ComposeColor(255, 255, 255), RoundedCornerShape(cornerRadius))
                        ) {
                            val images = data.images
                            // Only the first image is shown. A null or empty list takes the
                            // placeholder branch below, which has no favorite heart.
                            if (images != null && images.size > 0) {
                                // With Crop the image fills the ratio box and is cut at the edges.
                                // With Fit the whole image is shown inside the box.
                                val scale = if (data.cropImage) ContentScale.Crop else ContentScale.Fit
                                // Coil loads images[0] asynchronously, and if the load fails the
                                // placeholder drawable is painted instead.
                                val painter = rememberAsyncImagePainter(
                                    model = images[0],
                                    error = painterResource(R.drawable.img_placeholder)
                                )
                                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                    // fillMaxSize takes the 134dp width, and aspectRatio then
                                    // derives the height from it. A "3:4" ratio gives 134 / 0.75,
                                    // which is about 179dp tall.
                                    Image(
                                        painter = painter,
                                        contentDescription = "",
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .aspectRatio(width.toFloat() / height.toFloat())
                                            .clip(RoundedCornerShape(cornerRadius))
                                            .align(Alignment.CenterHorizontally),
                                        contentScale = scale
                                    )
                                }
                                // This state is remembered without a key, so it is seeded from
                                // data.isFavorite only on first composition in this slot. Later
                                // changes to the item's flag do not reset it.
                                val isFavoriteState = remember { mutableStateOf(data.isFavorite) }
                                // The initial value never shows, because the if below overwrites
                                // it during the same composition.
                                var iconHeart by remember { mutableStateOf(R.drawable.ic_heart) }
                                // Keep the heart icon in sync with the favorite state
                                if (isFavoriteState.value && data.isFavorite) {
                                    // The heart turns red only when both the local state and the
                                    // item's own isFavorite flag are true. If only one of them
                                    // changes, the grey heart stays.
                                    iconHeart = R.drawable.ic_heart_red
                                } else {
                                    iconHeart = R.drawable.ic_heart
                                }
                                // When showFavorite is false, no heart and no favorite tap target
                                // is composed at all.
                                if (data.showFavorite) {
                                    // This align comes from the image Box's scope, so it puts the
                                    // heart at the top-end corner over the image, not over the
                                    // whole card.
                                    Box(
                                        modifier = Modifier
                                            .align(Alignment.TopEnd)
                                            .padding(6.dp)
                                            .clickable {
                                                // The current local state decides the action: not
                                                // favorite calls addToFavorites, favorite calls
                                                // removeFromFavorites. The item's id is unwrapped
                                                // with !!, so this path requires a non-null id.
                                                if (!isFavoriteState.value) {
                                                    val id = data.id!!
                                                    // The click does not change isFavoriteState itself.
                                                    // It only passes the state holder and the item to
                                                    // the handler, which is wrapped in a callback for
                                                    // the listener.
                                                    val handler = FavoriteAddedHandler(isFavoriteState, data)
                                                    adapter.listener?.addToFavorites(id, FavoriteAddCallback(handler))
                                                } else {
                                                    val id = data.id!!
                                                    val handler = FavoriteRemovedHandler(isFavoriteState, data)
                                                    adapter.listener?.removeFromFavorites(id, FavoriteRemoveCallback(handler))
                                                }
                                            }
                                    ) {
                                        // The icon has its own clickable, which builds the Icon
                                        // handler types. A tap on the 22dp icon goes to that inner
                                        // clickable, while a tap on the 6dp padding around it goes
                                        // to the outer Box's clickable.
                                        Image(
                                            painter = painterResource(iconHeart),
                                            contentDescription = "",
                                            modifier = Modifier
                                                .size(22.dp)
                                                .clickable {
                                                    if (!isFavoriteState.value) {
                                                        val id = data.id!!
                                                        val handler = IconFavoriteAddedHandler(isFavoriteState, data)
                                                        adapter.listener?.addToFavorites(id, FavoriteAddCallback(handler))
                                                    } else {
                                                        val id = data.id!!
                                                        val handler = IconFavoriteRemovedHandler(isFavoriteState, data)
                                                        adapter.listener?.removeFromFavorites(id, FavoriteRemoveCallback(handler))
                                                    }
                                                }
                                        )
                                    }
                                }
                            } else {
                                // The placeholder is loaded through Coil from a drawable resource
                                // id. It uses the same width, ratio, scale and corner rules as a
                                // real image.
                                val scale = if (data.cropImage) ContentScale.Crop else ContentScale.Fit
                                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                    Image(
                                        painter = rememberAsyncImagePainter(R.drawable.img_placeholder),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .aspectRatio(width.toFloat() / height.toFloat())
                                            .clip(RoundedCornerShape(cornerRadius))
                                            .align(Alignment.CenterHorizontally),
                                        contentScale = scale
                                    )
                                }
                            }
                        }
                    }
    
                    Column {
                        // Titles are parsed as HTML with the legacy mode, and toString drops the
                        // styling, so markup and entities such as &amp; become plain text. A null
                        // title shows an empty string.
                        val title = data.title?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString() } ?: ""
                        Text(
                            text = title,
                            modifier = Modifier.padding(start = 10.dp, top = 13.dp, end = 30.dp, bottom = 0.dp),
                            style = RelatedProductsAdapter.getTextStyles(adapter).titleStyle
                        )
    
                        Row(modifier = Modifier.padding(start = 10.dp, top = 5.7.dp, end = 10.dp, bottom = 0.dp)) {
                            // ratingInfo.first decides whether the star icon is shown, and
                            // ratingInfo.second is the caption after the number. The numeric
                            // rating is printed whatever the flag says.
                            val ratingInfo = RelatedProductsAdapter.getRatingInfo(data, adapter)
                            val rating = RelatedProductsAdapter.getRating(data, adapter)
                            if (ratingInfo.first) {
                                Image(
                                    painter = painterResource(R.drawable.ic_star),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .width(14.dp)
                                        .height(14.dp)
                                )
                            }
                            Text(
                                text = rating.toString(),
                                modifier = Modifier.padding(start = 3.3.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                                color = ComposeColor(111, 111, 111),
                                style = RelatedProductsAdapter.getTextStyles(adapter).captionStyle
                            )
                            Text(
                                text = ratingInfo.second,
                                modifier = Modifier
                                    .padding(start = 6.7.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                                    .wrapContentHeight(),
                                color = ComposeColor(111, 111, 111),
                                style = RelatedProductsAdapter.getTextStyles(adapter).captionStyle
                            )
                        }
    
                        Row(modifier = Modifier.padding(start = 10.dp, top = 5.7.dp, end = 10.dp, bottom = 0.dp)) {
                            // A non-empty prices.second is shown in the price style, followed by
                            // prices.first struck through in grey. With second "8" and first "10",
                            // the row reads 8 then a struck-out 10. An empty second shows
                            // prices.first alone as the price.
                            val prices = RelatedProductsAdapter.getPriceSpans(data, adapter)
                            if (prices.second.isNotEmpty()) {
                                Text(
                                    text = prices.second,
                                    style = RelatedProductsAdapter.getTextStyles(adapter).priceStyle
                                )
                                Text(
                                    text = prices.first,
                                    modifier = Modifier
                                        .align(Alignment.CenterVertically)
                                        .padding(start = 5.3.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                                    color = ComposeColor(176, 176, 176),
                                    textDecoration = TextDecoration.LineThrough,
                                    style = RelatedProductsAdapter.getTextStyles(adapter).smallStyle
                                )
                            } else {
                                Text(
                                    text = prices.first,
                                    style = RelatedProductsAdapter.getTextStyles(adapter).priceStyle
                                )
                            }
                        }
    
                        val status = RelatedProductsAdapter.getStatusLabel(data, adapter)
                        // Only inStock == true gives green. Both false and null give red.
                        val statusColor = if (data.inStock == true) "#58D16C" else "#ff0000"
                        // An empty status label composes nothing, so it takes no space in the
                        // column.
                        if (status.isNotEmpty()) {
                            // The two paddings add up: 10dp start, 6.7dp top, 10dp end and 6dp
                            // bottom around the label.
                            Text(
                                text = status,
                                modifier = Modifier
                                    .padding(horizontal = 6.dp, vertical = 6.dp)
                                    .padding(start = 4.dp, top = 0.7.dp, end = 4.dp, bottom = 0.dp),
                                color = ComposeColor(Color.parseColor(statusColor)),
                                style = RelatedProductsAdapter.getTextStyles(adapter).smallStyle
                            )
                        }
                    }
                }
    
                // All three badge values come from one helper, called once per value. The first
                // value is the background color, the second is the text color and the third is the
                // text. Both colors must be strings that Color.parseColor accepts.
                val badgeText = RelatedProductsAdapter.getSavingsBadge(data, adapter).third
                val badgeBackground = RelatedProductsAdapter.getSavingsBadge(data, adapter).first
                val badgeTextColor = RelatedProductsAdapter.getSavingsBadge(data, adapter).second
                // The badge is drawn only when the text and both colors are non-empty.
                if (badgeText.isNotEmpty() && badgeBackground.isNotEmpty() && badgeTextColor.isNotEmpty()) {
                    // There is no align here, so the badge sits at the top-start of the outer Box,
                    // 13dp in from the start edge, over the image. Its inner width is 30dp for any
                    // text except a lone "%", which gets 20dp.
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 13.dp, vertical = 0.dp)
                            .height(27.dp)
                            .width(if (badgeText != "%") 30.dp else 20.dp)
                    ) {
                        // FillBounds stretches the badge shape to the box, and the tint recolors
                        // it. This lets one drawable serve every background color.
                        Image(
                            painter = painterResource(R.drawable.ic_discount_background),
                            contentDescription = "",
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.FillBounds,
                            colorFilter = ColorFilter.tint(ComposeColor(Color.parseColor(badgeBackground)))
                        )
                        // The 7.3dp top padding moves the text down inside the 27dp shape. One
                        // line with an ellipsis keeps long text within the badge width.
                        Text(
                            text = badgeText,
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(start = 4.3.dp, top = 7.3.dp, end = 4.3.dp, bottom = 0.dp),
                            color = ComposeColor(Color.parseColor(badgeTextColor)),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = RelatedProductsAdapter.getTextStyles(adapter).smallStyle
                        )
                    }
                }
    
                // When the helper returns false, neither the plus button nor the stepper is
                // composed.
                val isVisible = RelatedProductsAdapter.isCartVisible(data, adapter)
                if (isVisible) {
                    // A quantity of exactly zero shows a single plus button, and any other value
                    // shows the stepper. The padding comes before the border, so the visible
                    // bordered square is 27dp inside the 37dp box at the bottom-end.
                    if (qty == 0) {
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .height(37.dp)
                                .width(37.dp)
                                .padding(start = 0.dp, top = 0.dp, end = 10.dp, bottom = 10.dp)
                                .border(1.dp, ComposeColor(26, 26, 26), RoundedCornerShape(6.dp))
                                .clickable {
                                    // Each tap runs four steps in order: increase the local state,
                                    // give haptic feedback, pass the new count to the listener,
                                    // then store it in cartCount. After a tap from zero, qty is 1
                                    // and the next composition shows the stepper.
                                    qty += 1
                                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                    adapter.listener?.onQuantityChanged(data, qty)
                                    data.cartCount = qty
                                }
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_plus),
                                contentDescription = "",
                                modifier = Modifier.padding(9.dp),
                                colorFilter = ColorFilter.tint(ComposeColor(26, 26, 26))
                            )
                        }
                    } else {
                        // The 82dp box leaves a 72dp by 27dp bordered stepper. The box's own
                        // clickable only gives haptic feedback, so a tap between the icons does
                        // not change the count.
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .height(37.dp)
                                .width(82.dp)
                                .padding(start = 0.dp, top = 0.dp, end = 10.dp, bottom = 10.dp)
                                .border(1.dp, ComposeColor(26, 26, 26), RoundedCornerShape(6.dp))
                                .clickable { haptic.performHapticFeedback(HapticFeedbackType.LongPress) }
                        ) {
                            // The three children have equal weights, so the minus icon, the count
                            // and the plus icon each take a third of the stepper's width.
                            Row(modifier = Modifier.fillMaxSize()) {
                                Image(
                                    painter = painterResource(R.drawable.ic_minus),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .weight(1f)
                                        .padding(start = 9.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
                                        .align(Alignment.CenterVertically)
                                        .size(10.dp)
                                        .clickable {
                                            // The guard keeps qty from dropping below zero. Going
                                            // from 1 to 0 notifies the listener with 0, and the
                                            // card then switches back to the single plus button.
                                            if (qty > 0) {
                                                qty -= 1
                                            }
                                            adapter.listener?.onQuantityChanged(data, qty)
                                            data.cartCount = qty
                                        },
                                    colorFilter = ColorFilter.tint(ComposeColor(26, 26, 26))
                                )
                                // The count shown is the local qty state, not cartCount or the
                                // item's quantity.
                                Text(
                                    text = qty.toString(),
                                    modifier = Modifier
                                        .weight(1f)
                                        .wrapContentHeight(),
                                    textAlign = TextAlign.Center,
                                    style = RelatedProductsAdapter.getTextStyles(adapter).quantityStyle
                                )
                                Image(
                                    painter = painterResource(R.drawable.ic_plus),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .weight(1f)
                                        .align(Alignment.CenterVertically)
                                        .size(10.dp)
                                        .clickable {
                                            // There is no upper limit on qty. The listener gets
                                            // the new count before cartCount is written, and this
                                            // path gives no haptic feedback.
                                            qty += 1
                                            adapter.listener?.onQuantityChanged(data, qty)
                                            data.cartCount = qty
                                        },
                                    colorFilter = ColorFilter.tint(ComposeColor(26, 26, 26))
                                )
                            }
                        }
                    }
                }
            }
        }
    }
