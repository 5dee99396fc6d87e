/*
 * Asks the repository for the shipping methods at url that match model and writes the wrapped list
 * into shippingMethods, replacing any earlier result.
 */
package app.viewmodel2

import app.lormera.android.network.models.shipping.ShippingMethodModel

class ShippingMethodsFetch(
    private val viewModel: ShippingViewModel,
    private val url: String,
    private val model: ShippingMethodModel
) {

    suspend operator fun invoke() {
        viewModel.shippingMethods.value = viewModel.repository.safeApiCall {
            viewModel.repository.getShippingMethods(url, model)
        }
    }

}
