package app.lormera.android.network.models.rewards

import androidx.annotation.Keep

/**
 * The user's points and what they are worth.
 */
@Keep
data class RewardsData(val points_balance: Int? = null, val points_value: String? = null)
