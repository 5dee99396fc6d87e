/*
 * Requests deletion of the user by email; result goes to deleteResult.
 */
package app.viewmodel2

suspend fun deleteUser(viewModel: ProfileViewModel, url: String, email: String, authorization:String) {
    viewModel.deleteResult.value = viewModel.repository.deleteUser(url, email, authorization)
}
