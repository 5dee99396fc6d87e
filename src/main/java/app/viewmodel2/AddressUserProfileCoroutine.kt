package app.viewmodel2

/**
 * Uses .value, so must run on the main thread; observers see the result, then null.
 */
suspend fun addressUserProfile(viewModel: AddressViewModel, token: String, userId: String) {
    viewModel.userProfile.value = viewModel.repository.getUserProfile(token, userId)

    // Reset once observers have received the result
    viewModel.userProfile.value = null
}
