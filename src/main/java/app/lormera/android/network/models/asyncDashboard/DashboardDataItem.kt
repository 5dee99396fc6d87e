package app.lormera.android.network.models.asyncDashboard

import androidx.annotation.Keep

/**
 * One dashboard section.
 */
@Keep
data class DashboardDataItem(
    val id: Int? = null,
    val label: String? = null,
    val name: String? = null,
    val type: String? = null,
    val title: String? = null,
    val value: List<Value>? = null,
    val style: Style? = null
)
