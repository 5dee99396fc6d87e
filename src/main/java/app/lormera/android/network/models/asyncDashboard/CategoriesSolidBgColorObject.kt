/*
 * Holds a required portal_data string and an app_data that may be omitted, then null.
 */
package app.lormera.android.network.models.asyncDashboard

import androidx.annotation.Keep

@Keep
data class CategoriesSolidBgColorObject(
    val app_data: AppData? = null,
    val portal_data: String
)
