package app.lormera.android.network.models.pagesData

import androidx.annotation.Keep

/**
 * A rendered title.
 */
@Keep
data class Title(val rendered: String? = null)
