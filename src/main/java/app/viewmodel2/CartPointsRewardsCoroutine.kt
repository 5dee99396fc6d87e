package app.viewmodel2

import api.safeApiCall

/**
 * Posts the rewards response for authorization to rewards.
 */
suspend fun CartCheckoutViewModel.cartPointsRewardsCoroutine(authorization: String) {
    val response = safeApiCall { repository.cartPointsRewardsCall(authorization) }
    rewards.value = response
}
