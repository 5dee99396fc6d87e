package app.lormera.android.network.models.countries

import androidx.annotation.Keep

/**
 * A state of a country.
 */
@Keep
data class State(val code: String = "", val name: String = "")
