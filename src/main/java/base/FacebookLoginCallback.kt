package base

import android.os.Bundle
import android.util.Log
import app.lormera.android.base.BaseActivity
import app.lormera.android.network.models.facebook.FacebookLogin
import org.json.JSONException
import org.json.JSONObject
import va.c0_2
import w9.d0_2
import w9.m_2
import w9.o_2
import w9.y_2
import w9.z_2

/**
 * Receives the login outcome and, on success, asks for the user's profile before reporting back to
 * the activity.
 */
class FacebookLoginCallback(private val activity: BaseActivity) : m_2<c0_2> {
    override fun a(loginResult: c0_2) {

        Log.d("LoginScreen", "---onSuccess")

        // Profile request for the logged-in user
        val request = y_2(
            loginResult.a,
            "me",
            null,
            null,
            z_2(FacebookProfileCallback(loginResult, activity), 0),
            32
        )

        // Limits the profile request to the id, name and email fields that the profile callback
        // reads.
        val parameters = Bundle()
        parameters.putString("fields", "id, name, email")
        request.d = parameters
        request.d()

    }

    override fun onCancel() {
        Log.d("LoginScreen", "---onCancel")
    }

    override fun b(error: o_2) {
        Log.d("LoginScreen", "----onError: " + error.message)
    }

    class FacebookProfileCallback(
        private val loginResult: c0_2,
        private val activity: BaseActivity
    ) : y_2.d_2 {
        /**
         * Builds a FacebookLogin from the profile, copying the access token from the login result.
         * A null profile does nothing; an account without an email is handed on with it empty, and a
         * missing name or id ends in a logged JSONException with no listener call.
         */
        override fun a(jsonObject: JSONObject?, response: d0_2?) {

            try {
                if (jsonObject != null) {
                    val displayName = jsonObject.getString("name")
                    val emailId = jsonObject.optString("email")
                    val id = jsonObject.getString("id")

                    val facebookLogin = FacebookLogin()
                    facebookLogin.email = emailId
                    facebookLogin.username = displayName
                    facebookLogin.id = id
                    facebookLogin.token = loginResult.a.o
                    // Nothing is delivered when the activity has no listener set.
                    activity.facebookLoginListener?.onFacebookLogin(facebookLogin)
                    Log.d("fbResponseData", response.toString())
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }

    }
}
