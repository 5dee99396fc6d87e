package app.lormera.android.network.models.checkoutFields

import androidx.annotation.Keep

/**
 * An option of a multi-select checkout field and whether it is picked.
 */
@Keep
data class MultipleOptionData(val name: String = "", var isSelected: Boolean = false)
