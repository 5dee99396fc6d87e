/*
 * Holds an href string and an embeddable flag as an immutable value.
 */
package app.lormera.android.network.models.asyncDashboard

import androidx.annotation.Keep

@Keep
data class Author(
    val embeddable: Boolean,
    val href: String
)
