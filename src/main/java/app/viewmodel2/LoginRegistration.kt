/*
 * Registers email and password at url through the login view model's repository and puts the
 * wrapped answer in registerResponse.
 */
package app.viewmodel2

class LoginRegistration(
    private val viewModel: LoginViewModel,
    private val url: String,
    private val email: String,
    private val password: String
) {

    suspend operator fun invoke() {
        viewModel.registerResponse.value = viewModel.repository.safeApiCall {
            viewModel.repository.registerUser(url, email, password)
        }
    }
}
