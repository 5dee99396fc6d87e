/*
 * Holds two required image strings, large and medium, as an immutable value.
 */
package app.lormera.android.network.models.asyncDashboard

import androidx.annotation.Keep

@Keep
data class BlogImages(
    val large: String,
    val medium: String
)
