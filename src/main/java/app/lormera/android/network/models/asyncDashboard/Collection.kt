/*
 * Wraps a single href string; @Keep stops code shrinking from removing the class.
 */
package app.lormera.android.network.models.asyncDashboard

import androidx.annotation.Keep

@Keep
data class Collection(
    val href: String
)
