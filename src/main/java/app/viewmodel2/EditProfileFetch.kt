/*
 * Submits profile edits as a params map through the auth view model's repository and publishes the
 * returned profile on userProfile.
 */
package app.viewmodel2

class EditProfileFetch(
    private val viewModel: AuthViewModel,
    private val endPoint: String,
    private val token: String,
    private val params: HashMap<String, Any>
) {
    suspend operator fun invoke() {
        val response = viewModel.repository.editProfile(endPoint,token,params)
        viewModel.userProfile.value = response
    }
}
