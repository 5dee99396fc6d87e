package app.lormera.repository

import app.lormera.android.network.models.forgotPassword.ForgotPasswordData
import base.BaseRepository
import app.lormera.android.network.ApiInterface

/**
 * Asks the shop at url to send a password reset link.
 */
class ForgotPasswordRepository(val api: ApiInterface, private val url: String) : BaseRepository() {
    /**
     * Not wrapped in safeApiCall, so a failed call throws to the caller.
     */
    suspend fun forgotPassword(email: String, locale: String): ForgotPasswordData =
        api.forgotPassword(url, buildHeaders(), hashMapOf("email" to email, "locale" to locale))
}
