/*
 * Compose's colours and offsets in the packed Long form the compiled product-list cell, post card
 * and merge-app markers hold them in (Color.value, Offset's packed x and y), with the colour
 * filters built from them. Each hands on to the real Compose classes.
 */
package compose

import android.graphics.PorterDuff
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.toArgb

object PackedValues {
    /** Color(argb). */
    @JvmStatic
    fun color(argb: Int): Long = Color(argb).value.toLong()

    /** Color(red, green, blue). */
    @JvmStatic
    fun color(red: Int, green: Int, blue: Int): Long = Color(red, green, blue).value.toLong()

    /** Color.toArgb(). */
    @JvmStatic
    fun toArgb(color: Long): Int = Color(color.toULong()).toArgb()

    /** Color.LightGray: the post card's background behind its avatar (which colour it is, is a guess). */
    @JvmField val LightGray: Long = Color.LightGray.value.toLong()

    /** Color.Transparent: the post card's background behind its loaded picture (which colour it is, is a guess). */
    @JvmField val Transparent: Long = Color.Transparent.value.toLong()

    /** ColorFilter.tint(color). */
    @JvmStatic
    fun tint(color: Long): ColorFilter = ColorFilter.tint(Color(color.toULong()))

    /** ColorFilter.tint(color, blendMode) as the platform filter it draws with. */
    @JvmField val blendModeTint: BlendModeTint = BlendModeTint()

    /**
     * A mode number outside 0..28 throws IndexOutOfBoundsException in this stub, while Compose's
     * BlendMode takes any Int.
     */
    class BlendModeTint {
        /** The platform filter that tints with [color] (packed) in BlendMode [mode]. */
        fun androidColorFilter(color: Long, mode: Int): android.graphics.ColorFilter =
            ColorFilter.tint(Color(color.toULong()), blendMode(mode)).asAndroidColorFilter()
    }

    /** BlendMode.toPorterDuffMode() (internal in Compose) of BlendMode number [mode] (5 = SrcIn), as Compose maps it. */
    @JvmStatic
    fun porterDuffMode(mode: Int): PorterDuff.Mode = when (mode) {
        in 0..11 -> PorterDuff.Mode.values()[mode] // Clear .. Xor have the same order
        12 -> PorterDuff.Mode.ADD
        13 -> PorterDuff.Mode.MULTIPLY
        14 -> PorterDuff.Mode.SCREEN
        15 -> PorterDuff.Mode.OVERLAY
        16 -> PorterDuff.Mode.DARKEN
        17 -> PorterDuff.Mode.LIGHTEN
        else -> PorterDuff.Mode.SRC_OVER
    }

    /** Offset(x, y) in its packed form. */
    @JvmStatic
    fun offset(x: Float, y: Float): Long = Offset(x, y).packedValue

    /** BlendMode from its Int value, as the compiled callers pass it. */
    private fun blendMode(value: Int): BlendMode = listOf(
        BlendMode.Clear, BlendMode.Src, BlendMode.Dst, BlendMode.SrcOver, BlendMode.DstOver,
        BlendMode.SrcIn, BlendMode.DstIn, BlendMode.SrcOut, BlendMode.DstOut, BlendMode.SrcAtop,
        BlendMode.DstAtop, BlendMode.Xor, BlendMode.Plus, BlendMode.Modulate, BlendMode.Screen,
        BlendMode.Overlay, BlendMode.Darken, BlendMode.Lighten, BlendMode.ColorDodge,
        BlendMode.ColorBurn, BlendMode.Hardlight, BlendMode.Softlight, BlendMode.Difference,
        BlendMode.Exclusion, BlendMode.Multiply, BlendMode.Hue, BlendMode.Saturation, BlendMode.Color,
        BlendMode.Luminosity,
    )[value]
}
