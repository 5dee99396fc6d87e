package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.lormera.android.network.models.authCookies.AuthCookiesData
import app.lormera.android.network.models.login.LoginData
import app.lormera.android.network.models.userProfile.UserProfileData
import app.lormera.repository.LoginRepository
import resource.Resource

/**
 * The sign-in screen's results, in the order they come: the sign-in (or the registration), the
 * user's auth cookies, then the profile. LoginRequest, LoginRegistration,
 * loginUserAuthCookiesCoroutine and LoginUserProfileFetch fill them.
 */
class LoginViewModel(val repository: LoginRepository) : ViewModel() {
    /**
     * Each holds null until its request answers, so observers must allow for null as well as every
     * Resource state.
     */
    val loginResponse = MutableLiveData<Resource<LoginData>?>()
    val registerResponse = MutableLiveData<Resource<LoginData>?>()
    val authCookies = MutableLiveData<Resource<AuthCookiesData>?>()
    val userProfile = MutableLiveData<Resource<UserProfileData>?>()
}

/**
 * The same class under a second name, so both names share these four LiveData.
 */
typealias UserProfileViewModel = LoginViewModel
