/*
 * Sends the address fields to url under authorization, then stores the returned profile, wrapped
 * by safeApiCall, in userProfile.
 */
package app.viewmodel2

class ShippingDetailsUpdate(
    private val viewModel: ShippingViewModel,
    private val url: String,
    private val authorization: String,
    private val fields: HashMap<String, Any>,
) {

    suspend operator fun invoke() {
        viewModel.userProfile.value = viewModel.repository.safeApiCall {
            viewModel.repository.updateShippingDetails(url, authorization, fields)
        }
    }
}
