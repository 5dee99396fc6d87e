package app.lormera.android.network.models.asyncDashboard

import androidx.annotation.Keep

/**
 * A colour setting as the app reads it: its colour stops.
 */
@Keep
data class AppData(val colors: List<Color>? = null)
