package app.lormera.android.network.models.asyncDashboard

import androidx.annotation.Keep

/**
 * A product image.
 */
@Keep
data class Image(
    val id: Int? = null,
    val src: String? = null,
    val name: String? = null,
    val alt: String? = null
)
