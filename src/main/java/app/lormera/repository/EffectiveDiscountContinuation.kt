package app.lormera.repository

import app.lormera.android.network.models.rewards.EffectiveRewardsDiscountModel

/**
 * Argument order is url, headers, then the discount model; the API call defines it, so keep it
 * in sync.
 */
suspend fun effectiveDiscountContinuation(repository: RewardsRepository, url: String, discountModel: EffectiveRewardsDiscountModel): Any? = repository.api.getEffectiveDiscount(url,repository.buildHeaders(),
        discountModel)
