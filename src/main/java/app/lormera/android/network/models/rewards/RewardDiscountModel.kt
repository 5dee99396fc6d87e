package app.lormera.android.network.models.rewards

import androidx.annotation.Keep

/**
 * A discount that the redeemed points give.
 */
@Keep
data class RewardDiscountModel(val discount: String? = null, val points: Int? = null)
