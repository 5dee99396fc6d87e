package app.viewmodel2

/**
 * Logs in with email and credentials; the result lands on the login view model.
 */
class LoginRequest(
    private val viewModel: LoginViewModel,
    private val email: String,
    private val credentials: HashMap<String, String>
) {

    suspend operator fun invoke() {
        viewModel.loginResponse.value = viewModel.repository.safeApiCall {
            viewModel.repository.getUserLogin(email, credentials)
        }
    }
}
