package app.lormera.android.network.models.settings

import androidx.annotation.Keep

/**
 * One store setting.
 */
@Keep
data class SettingsDataItem(val id: String = "", val value: Any? = null)
