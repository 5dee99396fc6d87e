package theme

import androidx.compose.ui.graphics.Color

/**
 * The app's colour mode (1 = light) and its text colours.
 */
object AppTheme {
    /**
     * Mutable; 1 means light, as the class comment says.
     */
    var mode: Int = 1
    val primaryTextColor = Color(0xFF1F1F1F)
    val secondaryTextColor = Color(0xFFE0E0E0)
}
