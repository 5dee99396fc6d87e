package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The app's theme colours for map markers, with a light and a dark form each.
 */
object ThemeColors {
    /**
     * Each Alt colour is the dark form of the one above it, for pickColor's dark argument.
     */
    val markerText = Color(0xFF424242)
    val markerTextAlt = Color(0xFFE0E0E0)
    val selectedMarkerText = Color(0xFF1565C0)
    val selectedMarkerTextAlt = Color(0xFF90CAF9)

    /** A configured colour wins; otherwise the light or the dark form, as the system theme is. */
    @Composable
    fun pickColor(light: Color, dark: Color, configured: Color?): Color =
        configured ?: if (isSystemInDarkTheme()) dark else light
}
