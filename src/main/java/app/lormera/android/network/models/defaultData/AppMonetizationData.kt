package app.lormera.android.network.models.defaultData

/**
 * The ad placements, kept sorted by ad_position.
 */
class AppMonetizationData : ArrayList<AppMonetizationDataItem>()
