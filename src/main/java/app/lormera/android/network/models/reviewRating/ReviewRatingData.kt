package app.lormera.android.network.models.reviewRating

import androidx.annotation.Keep

/**
 * A product's rating summary as the shop sends it: the average stars, the number of reviews and
 * how many reviews give each number of stars ("1" to "5").
 */
@Keep
data class ReviewRatingData(
    val average_rating: String = "",
    val rating_count: Int = 0,
    val rating_counts: Map<String, Int> = emptyMap()
)
