package app.lormera.android.network.models.countries

import androidx.annotation.Keep

/**
 * A country with its states.
 */
@Keep
data class CountryDataItem(
    @JvmField val code: String = "",
    val name: String = "",
    @JvmField val states: List<State> = emptyList()
)
