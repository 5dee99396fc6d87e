package app.lormera.repository

import app.lormera.android.network.ApiInterface
import app.lormera.android.network.models.checkoutFields.CheckoutFieldData
import base.BaseRepository
import resource.Resource

/**
 * The checkout-field-editor plugin's fields.
 */
class FieldEditorRepository(val api: ApiInterface) : BaseRepository() {
    /** The store's checkout fields at this URL. */
    suspend fun getCheckoutFields(url: String): Resource<CheckoutFieldData> = safeApiCall { api.getCheckoutFields(url, buildHeaders()) }
}
