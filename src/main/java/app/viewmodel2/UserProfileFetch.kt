/*
 * Requests the user profile from the given url with the auth token and stores the Resource in
 * WishListViewModel.userProfileResult.
 */
package app.viewmodel2

import app.lormera.repository.UserProfileCoroutine

class UserProfileFetch(
    private val viewModel: WishListViewModel,
    private val url: String,
    private val authToken: String
) {
    suspend fun fetch() {
        viewModel.userProfileResult.value = viewModel.repository.safeApiCall(UserProfileCoroutine(viewModel.repository, url, authToken))
    }
}
