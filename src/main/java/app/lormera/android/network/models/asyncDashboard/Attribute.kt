package app.lormera.android.network.models.asyncDashboard

import androidx.annotation.Keep

/**
 * A product attribute with its options.
 */
@Keep
data class Attribute(
    val id: Int? = null,
    val name: String? = null,
    val option: String? = null,
    val options: List<String>? = null,
    val variation: Boolean? = null,
    val visible: Boolean? = null
)
