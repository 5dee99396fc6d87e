/*
 * Stores the repository's order details for details, fetched from url, in rawResponse.
 */
package app.viewmodel2

import app.lormera.android.network.models.order.GetOrderDetails

suspend fun orderDetails(viewModel: CheckoutViewModel, url: String, details: GetOrderDetails) {
    viewModel.rawResponse.value = viewModel.repository.getOrderDetails(url, details)
}
