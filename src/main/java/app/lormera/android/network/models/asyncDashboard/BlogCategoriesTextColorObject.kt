/*
 * Pairs a portal_data string with an AppData; here neither may be null.
 */
package app.lormera.android.network.models.asyncDashboard

import androidx.annotation.Keep

@Keep
data class BlogCategoriesTextColorObject(
    val app_data: AppData,
    val portal_data: String
)
