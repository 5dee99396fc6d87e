package app.viewmodel2

import api.safeApiCall

/**
 * Posts the rewards response for customerId to rewards.
 */
suspend fun CheckoutViewModel2.cartPointsRewardsCoroutine(customerId: String) {
    val response = safeApiCall { repository.cartPointsRewardsCall(customerId) }
    rewards.value = response
}
