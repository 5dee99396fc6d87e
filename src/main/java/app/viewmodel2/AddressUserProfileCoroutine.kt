package app.viewmodel2

/**
 * Uses .value, so must run on the main thread; observers see the result, then null.
 */
suspend fun addressUserProfile(viewModel: AddressViewModel, url: String, authorization: String) {
    viewModel.userProfile.value = viewModel.repository.getUserProfile(url, authorization)

    // Reset once observers have received the result
    viewModel.userProfile.value = null
}
