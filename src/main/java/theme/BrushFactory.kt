package theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Brushes for the shop's colour settings.
 */
object BrushFactory {
    /** A left-to-right gradient through the colours. */
    fun fromGradient(colors: List<Color>): Brush = Brush.horizontalGradient(colors)
}
