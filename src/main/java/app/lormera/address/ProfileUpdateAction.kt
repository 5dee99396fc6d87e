/*
 * Checks the first and last names held in Compose state and, when both are non-empty, sends them
 * to the profile endpoint through the fragment's ProfileViewModel. The error flags are reset on
 * each call, and only the first empty field is flagged. Before the request, the keyboard is hidden
 * and the progress bar is shown.
 */
package app.lormera.address

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.MutableState
import databinding.ProfileBinding
import app.viewmodel2.ProfileViewModel

class ProfileUpdateAction(
    private val firstNameError: MutableState<Boolean>,
    private val lastNameError: MutableState<Boolean>,
    private val firstName: MutableState<String>,
    private val lastName: MutableState<String>,
    private val fragment: EditProfileFragment
) : () -> Unit {
    override operator fun invoke() {
        firstNameError.value = false
        lastNameError.value = false
        if (firstName.value.length == 0) {
            firstNameError.value = true
        } else if (lastName.value.length == 0) {
            lastNameError.value = true
        } else {
            if (fragment.view != null) {
                val view: View = fragment.view!!
                if (fragment.activity != null) {
                    val imm: InputMethodManager =
                        fragment.activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
                }
            }

            val firstName = firstName.value
            val lastName = lastName.value
            (fragment.binding as ProfileBinding).progressBar.visibility = View.VISIBLE
            // The request is sent only when loginData is non-null.
            fragment.loginData?.let { loginData ->
                var map = HashMap<String, Any?>().apply {
                    this["first_name"] = firstName
                    this["last_name"] = lastName
                }
                (fragment.viewModel as ProfileViewModel).editProfile(
                    fragment.defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!,
                    loginData.token_type + " " + loginData.access_token,
                    map
                )
            }


        }
    }
}
