package app.lormera.android.network.models.authCookies

import androidx.annotation.Keep

/**
 * The signed-in user's auth cookies.
 */
@Keep
data class AuthCookiesData(
    val cookie: String? = null,
    val cookie_name: String? = null,
    val user_id: Int? = null
)
