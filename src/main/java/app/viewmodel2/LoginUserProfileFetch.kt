package app.viewmodel2

class LoginUserProfileFetch(
    private val viewModel: LoginViewModel,
    private val token: String,
    private val userId: String,
) {

    suspend operator fun invoke() {
        viewModel.userProfile.value = viewModel.repository.safeApiCall {
            viewModel.repository.getUserProfile(token, userId)
        }

        // Reset right after delivery so the result is handled only once.
        viewModel.userProfile.value = null
    }
}
