package app.viewmodel2

class ChangePasswordFetch(
    private val viewModel: ProfileViewModel,
    private val token: String,
    private val endPoint: String,
    private val params: HashMap<String, String>
) {
    /**
     * Sends the password change and publishes the result on changePassword.
     */
    suspend operator fun invoke() {
        val response = viewModel.repository.changePassword(token,endPoint,params)
        // Assigning value requires the main thread.
        viewModel.changePassword.value = response
    }
}
