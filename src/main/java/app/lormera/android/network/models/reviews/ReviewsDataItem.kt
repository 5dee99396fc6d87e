package app.lormera.android.network.models.reviews

import androidx.annotation.Keep

/**
 * One product review as the shop sends it: who wrote it, when, the stars and the text (HTML).
 */
@Keep
data class ReviewsDataItem(
    val id: Int = 0,
    val product_id: Int = 0,
    val reviewer: String = "",
    val review: String = "",
    val rating: Int = 0,
    val date_created: String = "",
    val verified: Boolean = false
)
