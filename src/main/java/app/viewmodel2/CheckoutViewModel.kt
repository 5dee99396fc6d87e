package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import resource.Resource
import app.lormera.android.network.models.order.CreateOrderResponse
import app.lormera.android.network.models.order.GetOrderDetails
import app.lormera.android.network.models.payments.PaymentMethodResponse
import app.lormera.android.network.models.userProfile.UserProfileData
import app.lormera.repository.PaymentsRepository
import com.google.gson.JsonElement
import kotlinx.coroutines.launch

class CheckoutViewModel(val repository: PaymentsRepository): ViewModel() {

    /**
     * Each field carries a Resource, so observers tell loading, success and error apart.
     */
    val paymentMethods = MutableLiveData<Resource<List<PaymentMethodResponse>>>()

    val orderResult = MutableLiveData<Resource<CreateOrderResponse>>()

    val rawResponse = MutableLiveData<Resource<JsonElement>>()

    /**
     * Runs in viewModelScope, so the call is cancelled when this ViewModel is cleared.
     */
    fun createOrder(authorization: String?, url: String, body: HashMap<*, *>){

        viewModelScope.launch {

            // The result of CreateOrderFetch is not stored here; orderResult is written only if
            // that function does so.
            CreateOrderFetch(this@CheckoutViewModel, url, body as HashMap<String, Any>, authorization.orEmpty())()

        }

    }

    val userProfile = MutableLiveData<Resource<UserProfileData>>()

    /** How many times the summary's Continue showed the order part. */
    var addressCalledCount = 0

    /** Whether the store's own checkout fields are filled in for this checkout. */
    var customFieldsDone = false

    /** Fetches the payment methods at url into paymentMethods. */
    fun loadPaymentMethods(url: String) {
        viewModelScope.launch { paymentsMethods(this@CheckoutViewModel, url) }
    }

    /** Fetches one order (by id, and key for a guest's order) from the orders at url into rawResponse. */
    fun loadOrder(url: String, details: GetOrderDetails) {
        viewModelScope.launch { orderDetails(this@CheckoutViewModel, url, details) }
    }
}

/** The checkout's view model under the name the order fetch uses. */
typealias PaymentsViewModel = CheckoutViewModel
