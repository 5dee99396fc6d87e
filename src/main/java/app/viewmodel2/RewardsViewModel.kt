package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lormera.android.network.models.rewards.EffectiveRewardsDiscountModel
import app.lormera.android.network.models.rewards.RewardDiscountModel
import app.lormera.android.network.models.rewards.RewardsData
import app.lormera.repository.RewardsRepository
import kotlinx.coroutines.launch
import resource.Resource

//Rewards Screen
class RewardsViewModel(val repository: RewardsRepository) : ViewModel() {
    /**
     * Holds the latest rewards summary result, including error results, for the screen to observe.
     */
    val rewardsData: MutableLiveData<Resource<RewardsData>> = MutableLiveData()
    /**
     * Discount list result; nothing in this class sets it.
     */
    val rewardDiscounts: MutableLiveData<Resource<List<RewardDiscountModel>>> = MutableLiveData()

    /** Fetches the points of the user this authorization header names into rewardsData. */
    fun loadPoints(authorization: String) {
        viewModelScope.launch { rewardsPointsCoroutine(authorization) }
    }

    /** Asks what the customer's points take off cartTotal; the answer goes to rewardDiscounts. */
    fun getEffectiveDiscount(customerId: Int, cartTotal: String) {
        viewModelScope.launch {
            rewardDiscounts.value = repository.safeApiCall {
                repository.effectiveDiscount(EffectiveRewardsDiscountModel(customerId, cartTotal))
            }
        }
    }
}
