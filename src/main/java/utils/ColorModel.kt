package utils

import android.graphics.Color
import app.lormera.android.network.models.asyncDashboard.AppData

/** The colours of a colour setting, as ARGB values with their alpha applied. */
data class ColorModel(val colors: List<Int>)

/** A colour setting's stops (hex "#RRGGBB" with an alpha from 0 to 1) as a ColorModel; stops without a valid hex are skipped. */
fun AppData.toColorModel(): ColorModel = ColorModel(colors.orEmpty().mapNotNull { stop ->
    val rgb = try {
        // A stop with a null hex is skipped.
        Color.parseColor(stop.hex ?: return@mapNotNull null)
    } catch (e: IllegalArgumentException) {
        return@mapNotNull null
    }
    /**
     * Alpha is clamped to 0..1 and truncated: 0.5 gives 127, 1.5 gives 255.
     */
    Color.argb((stop.alpha.coerceIn(0f, 1f) * 255).toInt(), Color.red(rgb), Color.green(rgb), Color.blue(rgb))
})
