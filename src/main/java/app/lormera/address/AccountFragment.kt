/*
 * Builds the account screen. onViewCreated loads the store's default data, wires each row to a
 * screen, the chat launcher or a settings sheet, and watches the delete result and the
 * activity-wide isFirstLoad flag. The public login fields decide the header text, which rows are
 * visible and the Compose states the header tap reads. Sheet rows record which sheet is open, so
 * the one onConfirmed callback can act on it. Both sign-out and a successful delete clear the
 * session and write isFirstLoad, which this screen itself observes.
 */
package app.lormera.address

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.lormera.android.network.ClientConfig
import androidx.lifecycle.viewModelScope
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.android.network.models.login.LoginData
import app.lormera.android.network.models.userProfile.UserProfileData
import app.lormera.android.ui.activities.HomeActivity
import app.lormera.di.ServiceLocator
import app.lormera.repository.ProfileRepository
import app.viewmodel2.FlagsViewModel
import app.viewmodel2.ProfileViewModel
import app.viewmodel2.deleteUser
import base.BaseFragment
import callbacks.BaseFragmentCallbacks
import callbacks.DismissListener
import databinding.FragmentAccountBinding
import kotlinx.coroutines.launch
import resource.Resource
import utils.SessionManager
import utils.StringFormatter

/**
 * The account (profile) screen: the signed-in user's name and email, or the sign-in row; the
 * my orders, wishlist, change password, chat, language, notifications, my apps (the store owner's side),
 * delete account and sign out rows. It refreshes when
 * the login changes (LoginStateObserver on the shared isFirstLoad flag).
 */
class AccountFragment : BaseFragment<ProfileViewModel, FragmentAccountBinding, ProfileRepository>(),
    BaseFragmentCallbacks, DismissListener {

    /**
     * Set at the start of onViewCreated. Because it is lateinit, reading it before then throws.
     */
    lateinit var defaultData: DefaultData
    var isLoggedIn = false
    var loginData: LoginData? = null
    var userProfile: UserProfileData? = null

    /** The login state as the header tap (ProfileClickAction) reads it. */
    private val loggedInState = mutableStateOf(false)
    /**
     * Kept in step with loggedInState by onLoginStateChanged, so the header tap sees the same
     * profile the views show.
     */
    private val profileState = mutableStateOf<UserProfileData?>(null)

    /**
     * Scoped to the activity, so isFirstLoad is the same LiveData that other fragments of that
     * activity use.
     */
    private val flags: FlagsViewModel by activityViewModels()

    /** The settings sheet that is open ("delete", "logout", "language" or "settings"). */
    private var openSheet: String? = null

    override fun getViewModelClass() = ProfileViewModel::class.java
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentAccountBinding.inflate(inflater, container, false)
    override fun createRepository() = ProfileRepository(ServiceLocator.createApi(helper))
    override fun getApplicationInstance(): Application = requireActivity().application

    fun getSessionManager() = SessionManager(requireContext())

    /** Whether a screen may open now: BaseFragment's network check. */
    fun canNavigate(context: Context, fragment: BaseFragment<*, *, *>) = checkNetworkAndNavigate(context, fragment)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        defaultData = ApiData.getDefaultData(requireContext())
        binding.titleBar.setTitleBarHeading(getString(R.string.my_account))
        binding.titleBar.setTitleBarListener(this)

        binding.llHeader.setOnClickListener { ProfileClickAction(loggedInState, profileState, this)() }
        binding.tvMyOrders.setOnClickListener { pushFragment(MyOrdersFragment()) }
        binding.tvWishlist.setOnClickListener { pushFragment(WishListFragment()) }
        binding.tvChangePassword.setOnClickListener { pushFragment(ChangePasswordFragment()) }
        binding.tvChat.setOnClickListener { ChatLauncherLambda(this)() }
        binding.tvLanguage.setOnClickListener { showSheet("language") }
        binding.tvNotifications.setOnClickListener { showSheet("settings") }
        binding.tvMyApps.setOnClickListener {
            // The owner's apps once LoginWorkerClass has taken an admin token, else the device sign-in.
            if (ClientConfig.adminToken.isEmpty()) (requireActivity() as HomeActivity).addFragment(DeviceSignInFragment(), true)
            else pushFragment(MyAppsFragment())
        }
        binding.tvDeleteAccount.setOnClickListener { showSheet("delete") }
        binding.tvSignOut.setOnClickListener { showSheet("logout") }

        // A null result is skipped. Otherwise the progress bar shown by deleteAccount is hidden
        // before the outcome is reported.
        viewModel.deleteResult.observe(viewLifecycleOwner) { result ->
            if (result == null) return@observe
            binding.progressBar.visibility = View.GONE
            when (result) {
                is Resource.Success -> {
                    StringFormatter.showToast(this, getString(R.string.account_deleted))
                    // A deleted account is also signed out: the session is cleared and the login
                    // views refresh.
                    signOut()
                }
                is Resource.Error ->
                    StringFormatter.showToast(this, result.errorBody?.message ?: getString(R.string.try_again_later))
            }
        }
        val loginStateObserver = LoginStateObserver(this)
        // Runs the observer once by hand, so the views match the current login even while
        // isFirstLoad holds no value. The observe call then reruns it on each change.
        loginStateObserver.onChanged(null)
        flags.isFirstLoad.observe(viewLifecycleOwner, loginStateObserver)
    }

    fun onLoginStateChanged() {
        loggedInState.value = isLoggedIn
        profileState.value = userProfile
    }

    fun refreshProfileViews() {
        val profile = userProfile
        if (isLoggedIn && profile != null) {
            // Missing names are dropped before joining. A first_name of "A" with no last_name
            // gives "A". Two empty names join to " ", which trims to "", so the username is shown
            // instead.
            val name = listOfNotNull(profile.first_name, profile.last_name).joinToString(" ").trim()
            binding.tvName.text = name.ifEmpty { profile.username.orEmpty() }
            binding.tvEmail.text = profile.email.orEmpty()
        } else {
            binding.tvName.text = getString(R.string.sign_in)
            binding.tvEmail.text = getString(R.string.sign_in_hint)
        }
    }

    fun refreshSettingsViews() {
        val signedIn = if (isLoggedIn) View.VISIBLE else View.GONE
        // When signed out, these five rows are removed from the layout (GONE), not merely made
        // invisible.
        for (row in listOf(binding.tvMyOrders, binding.tvWishlist, binding.tvChangePassword, binding.tvDeleteAccount, binding.tvSignOut)) {
            row.visibility = signedIn
        }
        // A null anywhere in the chain, or an empty configured text, falls back to the built-in
        // chat label.
        binding.tvChat.text = defaultData.theme?.subscription_add_ons?.customer_support_modules?.chatSetting
            ?.chatLinkTextInProfile?.takeIf { it.isNotEmpty() } ?: getString(R.string.chat_with_us)
    }

    private fun showSheet(screen: String) {
        // Remembered so that onConfirmed, which every sheet shares, knows which action to run. The
        // screen name is also the sheet's fragment tag.
        openSheet = screen
        SettingsBottomSheet().apply {
            arguments = bundleOf("bottom_sheet_screen" to screen)
            dismissCallback = this@AccountFragment
        }.show(childFragmentManager, screen)
    }

    override fun onConfirmed() {
        when (openSheet) {
            "logout" -> signOut()
            "delete" -> deleteAccount()
            "language" -> startActivity(Intent(Settings.ACTION_LOCALE_SETTINGS))
            "settings" -> startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName))
        }
    }

    override fun onDismissed() {
        openSheet = null
    }

    /** Signs out: the session's stored data goes, and the screens that show the login refresh. */
    fun signOut() {
        // The session is cleared before the flag is written, so whatever observes isFirstLoad,
        // this screen included, runs against the signed-out state. MutableLiveData notifies its
        // observers on every set, even when the value was already false.
        getSessionManager().clear()
        flags.isFirstLoad.value = false
    }

    private fun deleteAccount() {
        // Without login data nothing is sent and no progress bar appears.
        val login = loginData ?: return
        binding.progressBar.visibility = View.VISIBLE
        // Launched in the view model's scope, so the request is not tied to this view. The
        // progress bar stays until deleteResult delivers a non-null value.
        viewModel.viewModelScope.launch {
            // The authorization is the token type, a space, then the access token, for example
            // "Bearer abc". A missing delete URL or email is passed as an empty string.
            deleteUser(
                viewModel,
                defaultData.api_version_info?.api_ams_wc_post_delete_user?.apiUrl.orEmpty(),
                userProfile?.email.orEmpty(),
                login.token_type + " " + login.access_token
            )
        }
    }
}

/** The profile screen under the names its callers use. */
typealias ProfileFragment = AccountFragment

/** The profile screen holds the chat link ("chatLinkTextInProfile"). */
typealias ChatFragment = AccountFragment
