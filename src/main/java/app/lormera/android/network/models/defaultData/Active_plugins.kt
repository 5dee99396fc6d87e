package app.lormera.android.network.models.defaultData

import androidx.annotation.Keep

/**
 * An active plugin of the store, by its plugin file.
 */
@Keep
data class Active_plugins(val plugin: String? = null)
