package utils

import androidx.compose.ui.graphics.Color
import app.lormera.android.network.models.asyncDashboard.AppData

/**
 * The colour stops of a colour setting that is a gradient (two colours or more), or null for a
 * plain colour. Stops that are no colour are left out.
 */
fun toGradient(appData: AppData): List<Color>? {
    val stops = appData.colors.orEmpty().mapNotNull { stop ->
        try {
            // Each colour keeps its stop's alpha; stops that are no colour are dropped.
            Color(android.graphics.Color.parseColor(stop.hex)).copy(alpha = stop.alpha)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
    // A single stop is a plain colour, so null.
    return if (stops.size >= 2) stops else null
}
