package app.lormera.android.network.models.changePassword

import androidx.annotation.Keep
import app.lormera.android.network.response.ErrorData

/**
 * The server's answer to a password change: a code and a message for the user.
 */
@Keep
data class ChangePasswordData(
    val code: String? = null,
    val message: String? = null,
    val data: ErrorData? = null
)
