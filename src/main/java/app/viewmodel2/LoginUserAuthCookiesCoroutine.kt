package app.viewmodel2

import api.safeApiCall

suspend fun UserProfileViewModel.loginUserAuthCookiesCoroutine(email: String, password: String) {
    val response = safeApiCall { repository.userAuthCookiesCall(email, password) }
    authCookies.value = response
    // Observers already attached see the response first; afterwards the value is null, so
    // observers added later receive null.
    authCookies.value = null
}
