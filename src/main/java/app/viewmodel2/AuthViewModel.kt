/*
 * Holds LiveData for authentication results but launches no requests itself, so top-level suspend
 * functions such as registerUser read repository and write these fields.
 */
package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.lormera.android.network.models.authCookies.AuthCookiesData
import app.lormera.android.network.models.login.LoginData
import app.lormera.android.network.models.userProfile.UserProfileData
import resource.Resource
import app.lormera.repository.LoginRepository

class AuthViewModel(val repository: LoginRepository) : ViewModel() {

    val userProfile = MutableLiveData<Resource<UserProfileData>>()
    /**
     * registerUser stores its registration result here as well.
     */
    val login = MutableLiveData<Resource<LoginData>>()
    val authCookies = MutableLiveData<Resource<AuthCookiesData>>()
    val profileUpdate = MutableLiveData<Resource<UserProfileData>>()

}
