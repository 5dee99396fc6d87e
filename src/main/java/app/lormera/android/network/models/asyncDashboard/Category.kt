/*
 * Holds an integer id with name and slug strings; equality compares all three.
 */
package app.lormera.android.network.models.asyncDashboard

import androidx.annotation.Keep

@Keep
data class Category(
    val id: Int,
    val name: String,
    val slug: String
)
