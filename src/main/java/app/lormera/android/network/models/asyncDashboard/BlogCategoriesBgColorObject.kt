/*
 * Pairs a required portal_data string with an optional AppData that defaults to null.
 */
package app.lormera.android.network.models.asyncDashboard

import androidx.annotation.Keep

@Keep
data class BlogCategoriesBgColorObject(
    val app_data: AppData? = null,
    val portal_data: String
)
