/*
 * Holds the dashboard screen's observable state: four LiveData holders that extension coroutines
 * fill with Resource-wrapped repository responses.
 */
package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.lormera.android.network.models.asyncDashboard.DashboardData
import app.lormera.android.network.models.userProfile.UserProfileData
import repository.HomeRepository
import resource.Resource

//Dashboard Screen
class HomeViewModel(val repository: HomeRepository) : ViewModel() {
    val dashboardData: MutableLiveData<Resource<DashboardData>> = MutableLiveData()
    val userProfile: MutableLiveData<Resource<UserProfileData>> = MutableLiveData()
    /**
     * homeWishListCoroutine posts the full add response here, error included.
     */
    val wishListIds: MutableLiveData<Resource<ArrayList<String>>> = MutableLiveData()
    /**
     * removeFromWishListCoroutine posts here.
     */
    val removeFromWishListIds: MutableLiveData<Resource<ArrayList<String>>> = MutableLiveData()
}
