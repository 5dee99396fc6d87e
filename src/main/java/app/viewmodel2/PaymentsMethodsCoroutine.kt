/*
 * Fetches payment methods from url into CheckoutViewModel's paymentMethods LiveData.
 */
package app.viewmodel2

suspend fun paymentsMethods(viewModel: CheckoutViewModel, url: String) {

    viewModel.paymentMethods.value = viewModel.repository.getPaymentMethods(url)

}
