package utils

import android.text.Html
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * How a post card shapes its image and text.
 */
object PostItemStyles {
    /** The image's aspect ratio from its size type "width:height"; 1 when missing or unreadable. */
    fun imageSpacing(sizeType: String?): Float {
        // Spaces around the numbers are allowed: " 16 : 9 " gives 16/9, about 1.78; a part that is
        // no number is dropped.
        val parts = sizeType?.split(":")?.mapNotNull { it.trim().toFloatOrNull() }
        // Anything but two positive numbers gives 1, so a zero side never divides: "4:0" and
        // "16:x" are square.
        return if (parts != null && parts.size == 2 && parts[0] > 0f && parts[1] > 0f) parts[0] / parts[1] else 1f
    }

    /** The image's shape: "soft_corner" rounds it by 10 dp, anything else is square. */
    fun imageShape(shapeType: String?, ratio: Float): Shape =
        if (shapeType == "soft_corner") RoundedCornerShape(10.dp) else RectangleShape

    /** The image area while its picture loads. */
    fun imageLoadingModifier(modifier: Modifier): Modifier = modifier.background(Color.LightGray)

    /** Plain text from HTML. */
    fun htmlToText(html: String): String = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim()
}
