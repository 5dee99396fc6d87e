/*
 * Holds a rendered string and a protected flag; equality and copy come from data class.
 */
package app.lormera.android.network.models.asyncDashboard

import androidx.annotation.Keep

@Keep
data class Content(
    val protected: Boolean,
    val rendered: String
)
