package app.lormera.android.network.models.countries

/**
 * The countries the store sells to.
 */
class CountryData : ArrayList<CountryDataItem>()
