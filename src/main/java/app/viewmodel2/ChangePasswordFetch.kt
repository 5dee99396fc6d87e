/*
 * Sends a password change through the profile view model's repository with url, authorization and
 * params, then stores the result in its changePassword LiveData.
 */
package app.viewmodel2

class ChangePasswordFetch(
    private val viewModel: ProfileViewModel,
    private val url: String,
    private val authorization: String,
    private val params: HashMap<String, String>
) {
    suspend operator fun invoke() {
        val response = viewModel.repository.changePassword(url,authorization,params)
        viewModel.changePassword.value = response
    }
}
