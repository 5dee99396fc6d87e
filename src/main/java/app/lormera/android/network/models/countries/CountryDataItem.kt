package app.lormera.android.network.models.countries

import androidx.annotation.Keep

/**
 * A country with its states.
 */
@Keep
data class CountryDataItem(
    val code: String = "",
    val name: String = "",
    val states: List<State>? = null
)
