/*
 * Holds a required portal_data string and a nullable app_data that defaults to null.
 */
package app.lormera.android.network.models.asyncDashboard

import androidx.annotation.Keep

@Keep
data class CategoriesTextFontColorObject(
    val app_data: AppData? = null,
    val portal_data: String
)
