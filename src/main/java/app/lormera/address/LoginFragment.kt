/*
 * Offers three ways into a signed-in session: username or email with a password, registration with
 * the same two fields, and Facebook. Facebook posts the account to the register endpoint through
 * AuthViewModel. All three routes feed onSignInResult, which saves the LoginData and requests the
 * auth cookies with the token. UserProfileObserver and ProgressNavigationObserver then handle the
 * cookie and profile answers, each holding this fragment. Every endpoint is read from defaultData,
 * so onViewCreated must run before any request.
 */
package app.lormera.address

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.lormera.android.R
import app.lormera.android.base.BaseActivity
import app.lormera.android.base.FacebookLoginListener
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.android.network.models.facebook.FacebookLogin
import app.lormera.android.network.models.login.LoginData
import app.lormera.di.ServiceLocator
import app.lormera.repository.LoginRepository
import app.viewmodel2.AuthViewModel
import app.viewmodel2.FlagsViewModel
import app.viewmodel2.LoginRegistration
import app.viewmodel2.LoginRequest
import app.viewmodel2.LoginViewModel
import app.viewmodel2.loginUserAuthCookiesCoroutine
import app.viewmodel2.registerUser
import base.BaseFragment
import base.FacebookLoginCallback
import base.ViewModelFactory
import callbacks.BaseFragmentCallbacks
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import databinding.FragmentLoginBinding
import kotlinx.coroutines.launch
import resource.Resource
import utils.SessionManager
import utils.StringFormatter
import com.facebook.login.LoginManager

/**
 * Sign in with a username or email and a password, create an account, or continue with Facebook.
 * A sign-in is stored, then the user's auth cookies (UserProfileObserver) and profile
 * (ProgressNavigationObserver) are fetched and stored, and the screen closes (or the app restarts
 * when the "restart_home_activity" argument says so).
 */
class LoginFragment : BaseFragment<LoginViewModel, FragmentLoginBinding, LoginRepository>(),
    BaseFragmentCallbacks, FacebookLoginListener {

    /**
     * Assigned in onViewCreated before any button can be tapped. apiUrl reads it, so a request
     * made earlier would throw UninitializedPropertyAccessException.
     */
    lateinit var defaultData: DefaultData
    /**
     * Holds the last successful sign-in and is assigned only in onSignInResult. Reading it before
     * a success throws.
     */
    lateinit var loginData: LoginData

    /**
     * Missing arguments and a missing key both read as false.
     */
    val restartHomeActivity: Boolean get() = arguments?.getBoolean("restart_home_activity") ?: false

    /**
     * Activity-scoped, so it is the same instance that other fragments of this activity see.
     */
    val userProfileState: FlagsViewModel by activityViewModels()

    /** Facebook sign-ins register (or sign in) through the social registration. */
    private val authViewModel: AuthViewModel by lazy {
        // Built with LoginViewModel's own repository, so both view models use the same
        // LoginRepository instance.
        ViewModelProvider(this, ViewModelFactory(viewModel.repository, getApplicationInstance()))[AuthViewModel::class.java]
    }

    override fun getViewModelClass() = LoginViewModel::class.java
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentLoginBinding.inflate(inflater, container, false)
    override fun createRepository() = LoginRepository(ServiceLocator.createApi(helper))
    override fun getApplicationInstance(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        defaultData = ApiData.getDefaultData(requireContext())
        binding.titleBar.setTitleBarHeading(getString(R.string.sign_in))
        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        binding.titleBar.setTitleBarListener(this)

        binding.btnLogin.setOnClickListener { signIn() }
        binding.btnRegister.setOnClickListener { register() }
        // Forgot password is pushed on top of this screen, so going back returns here.
        binding.tvForgotPassword.setOnClickListener { pushFragment(ForgotPasswordFragment()) }
        binding.btnFacebook.setOnClickListener { continueWithFacebook() }

        // All three sign-in routes end in onSignInResult, so success and failure are handled the
        // same way whichever button started them.
        viewModel.loginResponse.observe(viewLifecycleOwner) { onSignInResult(it) }
        viewModel.registerResponse.observe(viewLifecycleOwner) { onSignInResult(it) }
        authViewModel.login.observe(viewLifecycleOwner) { onSignInResult(it) }
        // These observers receive this fragment and take over once the cookie and profile answers
        // arrive.
        viewModel.authCookies.observe(viewLifecycleOwner, UserProfileObserver(this))
        viewModel.userProfile.observe(viewLifecycleOwner, ProgressNavigationObserver(this))
    }

    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton?) {
        buttonType?.let { setTitleBarLeftButton(it, this) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? BaseActivity)?.let { if (it.facebookLoginListener === this) it.facebookLoginListener = null }
    }

    /**
     * Returns the chosen endpoint, or an empty string when api_version_info or the endpoint is
     * absent.
     */
    private fun apiUrl(pick: (app.lormera.android.network.models.defaultData.ApiVersionInfo) -> String?): String =
        defaultData.api_version_info?.let(pick).orEmpty()

    /** The two fields, or null after showing what is missing. */
    private fun credentials(): Pair<String, String>? {
        // The name is trimmed but the password is not, so spaces in a password are kept as typed.
        val name = binding.etUsername.text.toString().trim()
        val password = binding.etPassword.text.toString()
        // The first empty field wins, so with both fields empty only the username prompt shows.
        // With both filled, the when returns the pair directly.
        val missing = when {
            name.isEmpty() -> R.string.enter_username_or_email
            password.isEmpty() -> R.string.enter_your_password
            else -> return name to password
        }
        showError(getString(missing))
        return null
    }

    private fun signIn() {
        val (name, password) = credentials() ?: return
        startRequest()
        // The request runs in the view model's scope, not the view's. Its answer arrives through
        // loginResponse or registerResponse.
        viewModel.viewModelScope.launch {
            LoginRequest(viewModel, apiUrl { it.api_ams_wc_post_login?.apiUrl }, hashMapOf("username" to name, "password" to password))()
        }
    }

    private fun register() {
        val (email, password) = credentials() ?: return
        startRequest()
        viewModel.viewModelScope.launch {
            LoginRegistration(viewModel, apiUrl { it.api_ams_wc_post_register?.apiUrl }, email, password)()
        }
    }

    private fun continueWithFacebook() {
        val activity = requireActivity() as BaseActivity
        // The listener is set before the login starts so the activity can pass the result to
        // onFacebookLogin. onDestroyView clears it again.
        activity.facebookLoginListener = this
        LoginManager.getInstance().registerCallback(FacebookLoginCallback(activity))
        // Asks for the email and public_profile permissions, whose values fill the registration
        // fields below.
        LoginManager.getInstance().logInWithReadPermissions(activity, listOf("email", "public_profile"))
    }

    /** The Facebook account signs in through the social registration, which makes its account on first use. */
    override fun onFacebookLogin(facebookLogin: FacebookLogin) {
        startRequest()
        // The Facebook name is split at its first space only. For example, "A B C" gives first
        // name "A" and last name "B C". A single word leaves the last name empty.
        val names = facebookLogin.username.trim().split(" ", limit = 2)
        // The password and phone are sent empty, and register_type is sent as the string "1". The
        // Facebook token and id go in social_access_token and social_id.
        val params = hashMapOf<String, Any>(
            "email" to facebookLogin.email,
            "password" to "",
            "first_name" to names.first(),
            "last_name" to names.getOrElse(1) { "" },
            "register_type" to "1",
            "social_access_token" to facebookLogin.token,
            "social_id" to facebookLogin.id,
            "phone" to ""
        )
        authViewModel.viewModelScope.launch {
            registerUser(authViewModel, apiUrl { it.api_ams_wc_post_register?.apiUrl }, params)
        }
    }

    /** Signed in: the login is stored and the auth cookies are asked for; a failure shows the server's message. */
    private fun onSignInResult(result: Resource<LoginData>?) {
        when (result) {
            // A null value, which LiveData can carry, is ignored.
            null -> return
            is Resource.Success -> {
                loginData = result.value
                // The login is saved before the cookie request, so the stored session exists
                // whatever that request returns.
                SessionManager(requireContext()).saveLogin(loginData)
                viewModel.viewModelScope.launch {
                    // The second argument is token_type and access_token joined by one space. For
                    // example, type "Bearer" and token "abc" give "Bearer abc".
                    viewModel.loginUserAuthCookiesCoroutine(
                        apiUrl { it.api_ams_wc_get_user_auth_cookies?.apiUrl },
                        loginData.token_type + " " + loginData.access_token
                    )
                }
            }
            is Resource.Error -> {
                // Only the error branch hides the spinner here. On success it is left visible for
                // the cookie request.
                binding.progressBar.visibility = View.GONE
                showError(result.errorBody?.message ?: getString(R.string.sign_in_failed))
            }
        }
    }

    /**
     * Clears any earlier error before each request.
     */
    private fun startRequest() {
        binding.tvError.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
    }

    /**
     * Each error appears twice: in tvError and as a toast.
     */
    private fun showError(message: String) {
        binding.tvError.text = message
        binding.tvError.visibility = View.VISIBLE
        StringFormatter.showToast(this, message)
    }
}
