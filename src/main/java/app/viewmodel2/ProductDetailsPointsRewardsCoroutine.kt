package app.viewmodel2

import api.safeApiCall

/**
 * Posts the reward points response for url, success or error alike.
 */
suspend fun ProductDetailViewModel.productDetailsPointsRewardsCoroutine(url: String) {
    val response = safeApiCall { repository.productRewardsPointsCall(url) }
    pointsAndRewards.value = response
}
