package app.viewmodel2

/**
 * Uses .value, so must run on the main thread.
 */
suspend fun deleteUser(viewModel: ProfileViewModel, userId: String, email: String, password:String) {
    viewModel.deleteResult.value = viewModel.repository.deleteUser(userId, email, password)
}
