/*
 * Holds a required alpha Float and a hex string that is optional and nullable.
 */
package app.lormera.android.network.models.asyncDashboard

import androidx.annotation.Keep

@Keep
data class Color(
    val alpha: Float,
    val hex: String? ="",
)
