package app.lormera.repository

import app.lormera.android.network.ApiInterface
import app.lormera.android.network.models.shipping.ShippingMethodModel
import app.lormera.android.network.models.shipping.ShippingMethodResponse
import app.lormera.android.network.models.userProfile.UserProfileData
import base.BaseRepository

/**
 * Shipping Repository
 */
class ShippingRepository(val apiInterface: ApiInterface) : BaseRepository() {
    /** The shipping methods at url for the destination. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getShippingMethods(url: String, destination: ShippingMethodModel): List<ShippingMethodResponse> =
        shippingMethodsContinuation(this, url, destination) as List<ShippingMethodResponse>

    /** Saves address fields ({billing: {...}} or {shipping: {...}}) to the profile at url of the user authorization names. */
    suspend fun updateShippingDetails(url: String, authorization: String, fields: HashMap<String, Any>): UserProfileData =
        ShippingUpdateDetailsCoroutine(this, url, authorization, fields)()
}
