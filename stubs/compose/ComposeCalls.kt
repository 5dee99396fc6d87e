/*
 * Compose's composable functions as the product-list cell, the post card and their small pieces
 * call them: in compiled form, with the Composer, the changed flags and a defaults mask (a set bit
 * n means parameter n takes its default) as the last arguments, colours and text units packed in
 * Longs. Each runs the real function on the given composer; runComposable is the step they share, and
 * skippableUpdater the updater that the layout steps (LayoutSteps) hand a node's modifier.
 */
package compose

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import app.productlist.ProductCardContent
import coil.compose.AsyncImagePainter
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerDefaults
import com.google.accompanist.pager.PagerState
import dev.chrisbanes.snapper.ExperimentalSnapperApi
import androidx.compose.foundation.layout.Spacer as LayoutSpacer
import androidx.compose.material.Text as MaterialText
import coil.compose.rememberAsyncImagePainter as coilAsyncImagePainter
import com.google.accompanist.pager.HorizontalPager as PagerHorizontalPager

/** Runs [content] in the composition that [this] composer is building, at the current slot. */
@Suppress("UNCHECKED_CAST")
fun Composer.runComposable(content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(this, 0)
}

/** Compose's SkippableUpdater over [composer], boxed, as a layout's modifier materializer takes it. */
fun skippableUpdater(composer: Composer): Any = SkippableUpdater<Any>(composer)

/**
 * material's Text(text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily,
 * letterSpacing, textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines,
 * onTextLayout, style); overflow comes as its Int value.
 */
fun Text(
    text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: FontStyle?,
    fontWeight: FontWeight?, fontFamily: FontFamily?, letterSpacing: Long,
    textDecoration: TextDecoration?, textAlign: TextAlign?, lineHeight: Long, overflow: Int,
    softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: ((TextLayoutResult) -> Unit)?,
    style: TextStyle?, composer: Composer, changed: Int, changed1: Int, default: Int
) {
    fun given(bit: Int) = default and (1 shl bit) == 0
    // The caller's changed and changed1 flags are not handed on to material's Text.
    composer.runComposable {
        MaterialText(
            text = text,
            modifier = if (given(1)) modifier ?: Modifier else Modifier,
            color = if (given(2)) Color(color.toULong()) else Color.Unspecified,
            fontSize = if (given(3)) textUnit(fontSize) else TextUnit.Unspecified,
            fontStyle = if (given(4)) fontStyle else null,
            fontWeight = if (given(5)) fontWeight else null,
            fontFamily = if (given(6)) fontFamily else null,
            letterSpacing = if (given(7)) textUnit(letterSpacing) else TextUnit.Unspecified,
            textDecoration = if (given(8)) textDecoration else null,
            textAlign = if (given(9)) textAlign else null,
            lineHeight = if (given(10)) textUnit(lineHeight) else TextUnit.Unspecified,
            overflow = if (given(11)) textOverflow(overflow) else TextOverflow.Clip,
            softWrap = if (given(12)) softWrap else true,
            maxLines = if (given(13)) maxLines else Int.MAX_VALUE,
            minLines = if (given(14)) minLines else 1,
            onTextLayout = (if (given(15)) onTextLayout else null) ?: {},
            style = (if (given(16)) style else null) ?: LocalTextStyle.current,
        )
    }
}

/** A TextUnit from its packed form: the unit type in bits 32-39, the float value below. */
private fun textUnit(packed: Long): TextUnit {
    val value = Float.fromBits(packed.toInt())
    return when (packed and 0xFF00000000L) {
        0x100000000L -> TextUnit(value, TextUnitType.Sp)
        0x200000000L -> TextUnit(value, TextUnitType.Em)
        else -> TextUnit.Unspecified
    }
}

private fun textOverflow(value: Int): TextOverflow = when (value) {
    2 -> TextOverflow.Ellipsis
    3 -> TextOverflow.Visible
    else -> TextOverflow.Clip
}

/** foundation-layout's Spacer(modifier). */
fun Spacer(modifier: Modifier, composer: Composer) {
    composer.runComposable { LayoutSpacer(modifier) }
}

/** Coil's rememberAsyncImagePainter(model). */
fun rememberAsyncImagePainter(model: Any?, composer: Composer, changed: Int): AsyncImagePainter {
    var painter: AsyncImagePainter? = null
    composer.runComposable { painter = coilAsyncImagePainter(model) }
    return painter!!
}

/**
 * Coil's rememberAsyncImagePainter(model, placeholder, error, fallback, onLoading); fallback
 * defaults to error.
 */
fun rememberAsyncImagePainter(
    model: Any?, placeholder: Painter?, error: Painter?, fallback: Painter?,
    onLoading: ((AsyncImagePainter.State.Loading) -> Unit)?, composer: Composer, changed: Int, default: Int
): AsyncImagePainter {
    fun given(bit: Int) = default and (1 shl bit) == 0
    var painter: AsyncImagePainter? = null
    composer.runComposable {
        painter = coilAsyncImagePainter(
            model = model,
            placeholder = if (given(1)) placeholder else null,
            error = if (given(2)) error else null,
            fallback = if (given(3)) fallback else if (given(2)) error else null,
            onLoading = if (given(4)) onLoading else null,
        )
    }
    return painter!!
}

/**
 * accompanist-pager's HorizontalPager(count, modifier, state, reverseLayout, itemSpacing,
 * contentPadding, verticalAlignment, flingBehavior, key, userScrollEnabled, content); [content] is
 * called as (PagerScope, page, composer, changed).
 */
@Suppress("DEPRECATION")
@OptIn(ExperimentalPagerApi::class, ExperimentalSnapperApi::class)
fun HorizontalPager(
    count: Int, modifier: Modifier?, state: PagerState, reverseLayout: Boolean, itemSpacing: Float,
    contentPadding: PaddingValues?, verticalAlignment: Alignment.Vertical?,
    flingBehavior: FlingBehavior?, key: ((Int) -> Any)?, userScrollEnabled: Boolean,
    content: ComposableLambda, composer: Composer, changed: Int, changed1: Int, default: Int
) {
    fun given(bit: Int) = default and (1 shl bit) == 0
    // As with Text, the caller's changed flags are not handed on.
    composer.runComposable {
        PagerHorizontalPager(
            count = count,
            modifier = if (given(1)) modifier ?: Modifier else Modifier,
            state = state,
            reverseLayout = given(3) && reverseLayout,
            itemSpacing = if (given(4)) itemSpacing.dp else 0.dp,
            contentPadding = (if (given(5)) contentPadding else null) ?: PaddingValues(0.dp),
            verticalAlignment = (if (given(6)) verticalAlignment else null) ?: Alignment.CenterVertically,
            flingBehavior = (if (given(7)) flingBehavior else null)
                ?: PagerDefaults.flingBehavior(state),
            key = if (given(8)) key else null,
            userScrollEnabled = if (given(9)) userScrollEnabled else true,
        ) { page ->
            content.invoke(this, page, currentComposer, 0)
        }
    }
}

/** Compose's composableLambdaInstance(key, tracked, block), with a product card as the block. */
@Suppress("UNUSED_PARAMETER")
fun composableLambdaInstance(key: Int, content: ProductCardContent, tracked: Boolean): @Composable () -> Unit = { content() }
