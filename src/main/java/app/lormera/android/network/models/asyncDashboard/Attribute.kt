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
    val options: List<String> = emptyList(),
    val variation: Boolean? = null,
    val visible: Boolean? = null,
    /** The option chosen first on the detail screen; empty when none is. */
    val defaultSelectedValue: String = ""
) {
    /** The title shown for the chosen option, as the cart lists it. */
    val site_title: String? get() = option
}
