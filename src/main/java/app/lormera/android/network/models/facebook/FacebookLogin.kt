package app.lormera.android.network.models.facebook

import androidx.annotation.Keep

/**
 * A Facebook sign-in as the app hands it on: the account's email, name, id and access token.
 */
@Keep
class FacebookLogin {
    /**
     * All four fields start empty until the sign-in sets them.
     */
    var email: String = ""
    var username: String = ""
    var id: String = ""
    var token: String = ""
}
