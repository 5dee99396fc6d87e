package app.viewmodel2

class LoginUserProfileFetch(
    private val viewModel: LoginViewModel,
    private val url: String,
    private val authorization: String,
) {

    suspend operator fun invoke() {
        viewModel.userProfile.value = viewModel.repository.safeApiCall {
            viewModel.repository.getUserProfile(url, authorization)
        }

        // Reset right after delivery so the result is handled only once.
        viewModel.userProfile.value = null
    }
}
