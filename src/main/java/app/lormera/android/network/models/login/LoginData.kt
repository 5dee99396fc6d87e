/*
 * Holds token fields; only access_token has a default, so constructors may omit it.
 */
package app.lormera.android.network.models.login

data class LoginData(
    val access_token: String = "",
    val expires_in: Int,
    val refresh_token: String,
    val token_type: String
)
