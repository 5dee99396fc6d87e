package app.viewmodel2

/**
 * Uses .value, so must run on the main thread.
 */
suspend fun paymentsMethods(viewModel: CheckoutViewModel, token: String) {

    viewModel.paymentMethods.value = viewModel.repository.getPaymentMethods(token)

}
