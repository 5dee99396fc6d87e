/*
 * Registers a user with params, storing the result in AuthViewModel's login.
 */
package app.viewmodel2

suspend fun registerUser(viewModel: AuthViewModel, url: String, params: HashMap<String, Any>) {
    viewModel.login.value = viewModel.repository.registerUser(url, params)
}
