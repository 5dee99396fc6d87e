package app.lormera.android.network.models.postDetailResponse

import androidx.annotation.Keep

/**
 * One post with its rendered content.
 */
@Keep
data class PostDetailResponseItem(val id: Int? = null, val link: String? = null)
