package app.lormera.android.base

import androidx.appcompat.app.AppCompatActivity
import app.lormera.android.network.models.facebook.FacebookLogin

/**
 * The activities' base. A Facebook sign-in that FacebookLoginCallback completes is handed to the
 * screen set as facebookLoginListener.
 */
open class BaseActivity : AppCompatActivity() {
    /**
     * Set by the screen that wants the result. Null means no screen is listening.
     */
    var facebookLoginListener: FacebookLoginListener? = null
}

/**
 * A fun interface, so a lambda can serve as the listener.
 */
fun interface FacebookLoginListener {
    fun onFacebookLogin(facebookLogin: FacebookLogin)
}
