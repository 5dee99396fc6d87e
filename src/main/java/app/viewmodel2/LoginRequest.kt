package app.viewmodel2

/**
 * Logs in to url with credentials; the result lands on the login view model.
 */
class LoginRequest(
    private val viewModel: LoginViewModel,
    private val url: String,
    private val credentials: HashMap<String, String>
) {

    suspend operator fun invoke() {
        viewModel.loginResponse.value = viewModel.repository.safeApiCall {
            viewModel.repository.getUserLogin(url, credentials)
        }
    }
}
