package app.viewmodel2

/**
 * Uses .value on the main thread; observers get the result, then null.
 */
suspend fun paymentsUserProfile(viewModel: CheckoutViewModel, url: String, authorization: String) {
    viewModel.userProfile.value = viewModel.repository.getPaymentsUserProfile(url, authorization)

    // Reset once observers have received the result
    viewModel.userProfile.value = null
}
