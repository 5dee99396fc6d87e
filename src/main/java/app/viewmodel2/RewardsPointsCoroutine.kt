/*
 * Fetches reward points with authToken and posts the Resource to rewardsData;
 * RewardsViewModel.loadPoints launches it in viewModelScope.
 */
package app.viewmodel2

import api.safeApiCall
import app.lormera.android.network.models.rewards.RewardsData
import resource.Resource

suspend fun RewardsViewModel.rewardsPointsCoroutine(authToken: String) {
    val response: Resource<RewardsData> = safeApiCall { repository.rewardsAndPointsCall(authToken) }
    rewardsData.value = response
}
