package app.lormera.repository

import app.lormera.android.network.ApiInterface
import app.lormera.android.network.models.order.CreateOrderResponse
import app.lormera.android.network.models.order.GetOrderDetails
import app.lormera.android.network.models.payments.PaymentMethodResponse
import app.lormera.android.network.models.userProfile.UserProfileData
import base.BaseRepository
import com.google.gson.JsonElement
import resource.Resource

/**
 * Payment methods and orders.
 */
class PaymentsRepository(val api: ApiInterface) : BaseRepository() {
    /** The payment methods the store takes, at this URL. */
    suspend fun getPaymentMethods(url: String): Resource<List<PaymentMethodResponse>> =
        safeApiCall { api.getPaymentMethods(url, buildHeaders()) }

    /**
     * The same call as AddressRepository.getUserProfile, with the user's authorization in the
     * headers.
     */
    suspend fun getPaymentsUserProfile(url: String, authorization: String): Resource<UserProfileData> =
        safeApiCall { api.getUserProfile(url, buildHeaders(authorization)) }

    /** One order, from the orders at url, by its id (and its key, for an order without an account). */
    suspend fun getOrderDetails(url: String, details: GetOrderDetails): Resource<JsonElement> =
        safeApiCall { api.getCheckoutOrderDetails("$url/${details.order_id}?order_key=${details.order_key}", buildHeaders()) }

    /** Places the order at url; authorization names the customer, or is empty for a guest. */
    suspend fun createOrder(url: String, authorization: String, order: HashMap<String, Any>): Resource<CreateOrderResponse> =
        safeApiCall { api.createOrder(url, buildHeaders(authorization), order) }
}
