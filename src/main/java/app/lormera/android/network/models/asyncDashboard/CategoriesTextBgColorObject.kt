/*
 * Pairs a portal_data string with an AppData; both must be supplied non-null.
 */
package app.lormera.android.network.models.asyncDashboard

import androidx.annotation.Keep

@Keep
data class CategoriesTextBgColorObject(
    val app_data: AppData,
    val portal_data: String
)
