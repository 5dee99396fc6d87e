/*
 * Asks the auth view model's repository for the user's auth cookies at an endpoint with a token,
 * then writes the result to authCookies.
 */
package app.viewmodel2

class AuthCookiesFetch(
    private val viewModel: AuthViewModel,
    private val endPoint: String,
    private val token: String
) {
    suspend operator fun invoke() {
        val response = viewModel.repository.getUserAuthCookies(endPoint,token)
        // Setting value on MutableLiveData must happen on the main thread, so call invoke from a
        // main-dispatched coroutine.
        viewModel.authCookies.value = response

        viewModel.authCookies.value = null

    }
}
