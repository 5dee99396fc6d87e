package app.lormera.android.network.models.settings

/**
 * The store's settings, one {id, value} each.
 */
class SettingsData : ArrayList<SettingsDataItem>()
