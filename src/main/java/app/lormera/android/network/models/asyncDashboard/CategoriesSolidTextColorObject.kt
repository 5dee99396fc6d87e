/*
 * Holds a required portal_data string plus a nullable app_data defaulting to null.
 */
package app.lormera.android.network.models.asyncDashboard

import androidx.annotation.Keep

@Keep
data class CategoriesSolidTextColorObject(
    val app_data: AppData? = null,
    val portal_data: String
)
