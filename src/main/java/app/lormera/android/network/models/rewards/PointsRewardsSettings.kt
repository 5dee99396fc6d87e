package app.lormera.android.network.models.rewards

import androidx.annotation.Keep

/**
 * The points-and-rewards plugin's settings that the product screen reads: the earn ratio "a:b"
 * (a points for b of money), its rounding, and the message shown with {points} and
 * {points_label} in it.
 */
@Keep
data class PointsRewardsSettings(
    val wc_points_rewards_earn_points_ratio: String = "1:1",
    val wc_points_rewards_earn_points_rounding: String = "round",
    val wc_points_rewards_single_product_message: String = ""
)
