package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.lormera.android.network.models.rewards.RewardDiscountModel
import app.lormera.android.network.models.rewards.RewardsData
import app.lormera.repository.RewardsRepository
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
}
