package app.lormera.android.network.models.defaultData

import androidx.annotation.Keep

/**
 * One ad placement: its ad unit and where it shows; ad_position is numeric text.
 */
@Keep
data class AppMonetizationDataItem(val ad_position: String = "", val ad_unit_id: String? = null)
