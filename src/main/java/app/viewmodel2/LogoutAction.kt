/*
 * Sends the logout call and stores its Resource in MyAppsViewModel.logoutResult.
 */
package app.viewmodel2

import app.lormera.repository.MyAppsLogoutCoroutine

class LogoutAction(
    private val viewModel: MyAppsViewModel
) {
    suspend fun run() {
        viewModel.logoutResult.value = viewModel.repository.safeApiCall(MyAppsLogoutCoroutine(viewModel.repository))
    }
}
