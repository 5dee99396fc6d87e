package app.lormera.repository

import app.lormera.android.network.ApiInterface
import app.lormera.android.network.models.rewards.EffectiveRewardsDiscountModel
import app.lormera.android.network.models.rewards.RewardDiscountModel
import app.lormera.android.network.models.rewards.RewardsData
import base.BaseRepository

/**
 * This property is named api rather than apiInterface, so rewards calls use repository.api.
 */
class RewardsRepository(val api: ApiInterface) : BaseRepository(){

    /** The points of the user this authorization header names, and what they are worth. */
    suspend fun rewardsAndPointsCall(authorization: String): RewardsData =
        api.getRewardsAndPoints(ShopUrls.pointsAndRewards, buildHeaders(authorization))

    /** What the customer's points take off the cart total. */
    @Suppress("UNCHECKED_CAST")
    suspend fun effectiveDiscount(model: EffectiveRewardsDiscountModel): List<RewardDiscountModel> =
        effectiveDiscountContinuation(this, ShopUrls.effectiveDiscount, model) as List<RewardDiscountModel>
}
