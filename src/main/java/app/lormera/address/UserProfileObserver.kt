/*
 * Handles a login result. A success is saved as JSON auth cookies through ApiData, then
 * LoginUserProfileFetch runs in the view model's scope.
 */
package app.lormera.address

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.lormera.android.network.ApiData
import com.google.gson.Gson
import resource.Resource
import kotlinx.coroutines.launch
import app.viewmodel2.LoginUserProfileFetch
import app.viewmodel2.UserProfileViewModel

class UserProfileObserver(private val fragment: LoginFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // A null value stops here; an error skips saving but still starts the fetch.
        val resource = value as Resource<*>? ?: return
        if (resource is Resource.Success) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            ApiData.instance!!.saveAuthCookies(
                fragment.requireContext(), Gson().toJson((resource as Resource.Success<*>).value)
            )
        }

        val viewModel = fragment.viewModel as UserProfileViewModel
        viewModel.viewModelScope.launch {
            // A missing profile API URL throws at !! inside the coroutine; the auth header is the
            // token type, a space, then the access token.
            LoginUserProfileFetch(
                viewModel,
                fragment.defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!,
                fragment.loginData.token_type + " " + fragment.loginData.access_token
            )()
        }
    }
}
