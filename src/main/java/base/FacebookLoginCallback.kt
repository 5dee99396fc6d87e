package base

import android.os.Bundle
import android.util.Log
import app.lormera.android.base.BaseActivity
import app.lormera.android.network.models.facebook.FacebookLogin
import org.json.JSONException
import org.json.JSONObject
import com.facebook.login.LoginResult
import com.facebook.GraphResponse
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import facebook.JsonObjectCallbackAdapter

/**
 * Receives the login outcome and, on success, asks for the user's profile before reporting back to
 * the activity.
 */
class FacebookLoginCallback(private val activity: BaseActivity) : FacebookCallback<LoginResult> {
    override fun onSuccess(loginResult: LoginResult) {

        Log.d("LoginScreen", "---onSuccess")

        // Profile request for the logged-in user
        val request = GraphRequest(
            loginResult.accessToken,
            "me",
            null,
            null,
            JsonObjectCallbackAdapter(FacebookProfileCallback(loginResult, activity))
        )

        // Limits the profile request to the id, name and email fields that the profile callback
        // reads.
        val parameters = Bundle()
        parameters.putString("fields", "id, name, email")
        request.parameters = parameters
        request.executeAsync()

    }

    override fun onCancel() {
        Log.d("LoginScreen", "---onCancel")
    }

    override fun onError(error: FacebookException) {
        Log.d("LoginScreen", "----onError: " + error.message)
    }

    class FacebookProfileCallback(
        private val loginResult: LoginResult,
        private val activity: BaseActivity
    ) : GraphRequest.GraphJSONObjectCallback {
        /**
         * Builds a FacebookLogin from the profile, copying the access token from the login result.
         * A null profile does nothing; an account without an email is handed on with it empty, and a
         * missing name or id ends in a logged JSONException with no listener call.
         */
        override fun onCompleted(jsonObject: JSONObject?, response: GraphResponse?) {

            try {
                if (jsonObject != null) {
                    val displayName = jsonObject.getString("name")
                    val emailId = jsonObject.optString("email")
                    val id = jsonObject.getString("id")

                    val facebookLogin = FacebookLogin()
                    facebookLogin.email = emailId
                    facebookLogin.username = displayName
                    facebookLogin.id = id
                    facebookLogin.token = loginResult.accessToken.token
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
