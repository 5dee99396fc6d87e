/*
 * Posts the auth cookies response to authCookies.
 */
package app.viewmodel2

import api.safeApiCall

suspend fun UserProfileViewModel.loginUserAuthCookiesCoroutine(url: String, authorization: String) {
    val response = safeApiCall { repository.userAuthCookiesCall(url, authorization) }
    authCookies.value = response
    // Later observers then get null, not this response again.
    authCookies.value = null
}
