package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import resource.Resource
import app.lormera.android.network.models.order.CreateOrderResponse
import app.lormera.android.network.models.payments.PaymentMethodResponse
import app.lormera.android.network.models.userProfile.UserProfileData
import app.lormera.repository.PaymentsRepository
import com.google.gson.JsonElement
import kotlinx.coroutines.launch

class CheckoutViewModel(private val repository: PaymentsRepository): ViewModel() {

    /**
     * Each field carries a Resource, so observers tell loading, success and error apart.
     */
    val paymentMethods = MutableLiveData<Resource<List<PaymentMethodResponse>>>()

    val orderResult = MutableLiveData<Resource<CreateOrderResponse>>()

    val rawResponse = MutableLiveData<Resource<JsonElement>>()

    /**
     * Runs in viewModelScope, so the call is cancelled when this ViewModel is cleared.
     */
    fun createOrder(userId: String?, token: String, body: HashMap<*, *>){

        viewModelScope.launch {

            // The result of CreateOrderFetch is not stored here; orderResult is written only if
            // that function does so.
            CreateOrderFetch(token, userId, body)

        }

    }

    val userProfile = MutableLiveData<Resource<UserProfileData>>()


}
