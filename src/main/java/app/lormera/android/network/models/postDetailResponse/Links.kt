package app.lormera.android.network.models.postDetailResponse

import androidx.annotation.Keep

/**
 * Links of an embedded term.
 */
@Keep
data class Links(val self: List<WpPostType>? = null)
