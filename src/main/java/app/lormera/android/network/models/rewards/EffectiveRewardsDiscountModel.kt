package app.lormera.android.network.models.rewards

import androidx.annotation.Keep

/**
 * What the effective points discount is asked for.
 */
@Keep
data class EffectiveRewardsDiscountModel(val customer_id: Int? = null, val cart_total: String? = null)
