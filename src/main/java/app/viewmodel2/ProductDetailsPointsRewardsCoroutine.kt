package app.viewmodel2

import api.safeApiCall

/**
 * Posts the reward points response for productId, success or error alike.
 */
suspend fun ProductDetailViewModel.productDetailsPointsRewardsCoroutine(productId: String) {
    val response = safeApiCall { repository.productRewardsPointsCall(productId) }
    pointsAndRewards.value = response
}
