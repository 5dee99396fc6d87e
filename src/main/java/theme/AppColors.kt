package theme

import androidx.compose.ui.graphics.Color

/**
 * The app's colours.
 */
object AppColors {
    val textColor: Color = Color.White
    val primaryColor: Color = Color(0xFF1E88E5)

    /** The colour of a hex setting such as "#FFFFFF": default when there is none, fallback when it is no colour. */
    @JvmStatic
    fun resolve(default: Color, fallback: Color, hex: String?): Color {
        // Null or empty means no setting, which gives default, not fallback.
        if (hex.isNullOrEmpty()) return default
        return try {
            Color(android.graphics.Color.parseColor(hex))
        } catch (e: IllegalArgumentException) {
            // parseColor throws IllegalArgumentException for text that is no colour.
            fallback
        }
    }
}
