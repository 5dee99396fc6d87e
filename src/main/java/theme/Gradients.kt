package theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

/** The regular text font. */
val regularFont: FontFamily = appFontFamily

/** The buttons' font. */
val mediumFont: FontFamily = appFontFamily

/** A left-to-right brush over the gradient's colours. */
fun gradientBrush(gradient: List<Color>): Brush = Brush.horizontalGradient(gradient)
