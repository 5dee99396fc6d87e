package app.lormera.android.network.response

import androidx.annotation.Keep

/**
 * The server's error reply: its message and the HTTP status it carries.
 */
@Keep
data class ErrorBody(
    val message: String? = null,
    val data: ErrorData? = null
)

/**
 * status is null when the reply carries none, as is data itself.
 */
@Keep
data class ErrorData(val status: Int? = null)
