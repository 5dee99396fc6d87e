/*
 * foundation's and material's Modifier functions in the static form the compiled product-list
 * cell, post card and page list call them, with sizes in dp as Floats and colours packed in Longs;
 * and RoundedCornerShape with its radius in dp. Each hands on to the real one.
 */
package compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object Modifiers {
    /** Modifier.fillMaxWidth(). */
    val fullWidth: Modifier = Modifier.fillMaxWidth()

    fun fillMaxSize(modifier: Modifier): Modifier = modifier.fillMaxSize()

    fun fillMaxWidth(modifier: Modifier): Modifier = modifier.fillMaxWidth()

    fun wrapContentHeight(modifier: Modifier): Modifier = modifier.wrapContentHeight()

    fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    fun width(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

    fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

    fun aspectRatio(modifier: Modifier, ratio: Float): Modifier = modifier.aspectRatio(ratio)

    /** padding(all). */
    fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    /** padding(horizontal, vertical). */
    fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(horizontal = horizontal.dp, vertical = vertical.dp)

    /** padding(start, top, end, bottom). */
    fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
        modifier.padding(start = start.dp, top = top.dp, end = end.dp, bottom = bottom.dp)

    /** padding(paddingValues). */
    fun padding(modifier: Modifier, paddingValues: PaddingValues): Modifier = modifier.padding(paddingValues)

    /** background(Color(color), shape). */
    fun background(modifier: Modifier, color: Long, shape: Shape): Modifier =
        modifier.background(Color(color.toULong()), shape)

    /** background(Color(color)). */
    fun background(modifier: Modifier, color: Long): Modifier = modifier.background(Color(color.toULong()))

    /** border(width.dp, Color(color), shape). */
    fun border(modifier: Modifier, width: Float, color: Long, shape: Shape): Modifier =
        modifier.border(width.dp, Color(color.toULong()), shape)

    fun clip(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)

    fun clickable(modifier: Modifier, onClick: () -> Any?): Modifier = modifier.clickable { onClick() }

    /** material's pullRefresh(state). */
    @OptIn(ExperimentalMaterialApi::class)
    fun pullRefresh(modifier: Modifier, state: PullRefreshState): Modifier = modifier.pullRefresh(state)
}

object Shapes {
    /** RoundedCornerShape(radius.dp). */
    fun roundedCorner(radius: Float): Shape = RoundedCornerShape(radius.dp)
}
