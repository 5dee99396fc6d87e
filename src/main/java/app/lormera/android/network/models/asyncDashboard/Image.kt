package app.lormera.android.network.models.asyncDashboard

import androidx.annotation.Keep

/**
 * A product image.
 */
@Keep
data class Image(
    val id: Int? = null,
    val src: String = "",
    val medium: String = "",
    val name: String? = null,
    val alt: String? = null
)
