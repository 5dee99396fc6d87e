package utils

import android.content.Context
import app.lormera.android.network.models.login.LoginData
import com.google.gson.Gson

/**
 * The signed-in session in the app's store (CMS_SHARED_PREFERENCES): the isLoggedIn flag and the
 * login, with the data that belongs to the signed-in user.
 */
class SessionManager(private val context: Context) {
    /**
     * Fetched on each use; every read and write goes to the same file.
     */
    private val preferences get() = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    /** Signed in: keeps the login (its token) and sets isLoggedIn. */
    fun saveLogin(loginData: LoginData) {
        // The login and the flag go in one edit, so they change together; apply() writes in the
        // background.
        preferences.edit().putString("login_data", Gson().toJson(loginData)).putBoolean("isLoggedIn", true).apply()
    }

    /**
     * Signed out: clears isLoggedIn, the login, the auth cookies, the profile and the wishlist, and
     * the billing and shipping addresses kept for the cart's owner.
     */
    fun clear() {
        // isLoggedIn is set to false rather than removed; the other keys go in the same edit.
        preferences.edit().apply {
            putBoolean("isLoggedIn", false)
            for (key in listOf("login_data", "auth_cookies", "user_profile_data", "wish_list", "local_billing_data", "local_shipping_data")) {
                remove(key)
            }
        }.apply()
    }
}
