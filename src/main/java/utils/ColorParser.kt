package utils

import androidx.compose.ui.graphics.Color
import app.lormera.android.network.models.asyncDashboard.AppData

/**
 * Reads the shop's colour settings.
 */
object ColorParser {
    /** The gradient's colours (hex with alpha), or null when the setting holds fewer than two. */
    fun gradientOf(appData: AppData): List<Color>? {
        // Each colour takes its stop's alpha; blank hexes are skipped.
        val colors = appData.colors.orEmpty().mapNotNull { color ->
            color.hex?.takeIf { it.isNotBlank() }
                ?.let { Color(android.graphics.Color.parseColor(it)).copy(alpha = color.alpha) }
        }
        // One colour is no gradient, so fewer than two gives null.
        return colors.takeIf { it.size > 1 }
    }
}
