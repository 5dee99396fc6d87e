/*
 * Drives the account screens under Robolectric, each test with a fresh AccountHost that already
 * shows AccountFragment against its own shop server. Views are reached through fragment bindings
 * and host.click. Compose dialogs and forms are reached through the compose rule by text or tag.
 * Server answers arrive on other threads, so steps that need them go through host.waitFor. Results
 * are read from the views, from ApiData's stored state, or straight from the server through
 * serverSignIn.
 */
package app.lormera.address

import android.provider.Settings
import android.view.View
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.core.os.bundleOf
import app.lormera.android.network.ClientConfig
import app.lormera.android.network.ApiData
import callbacks.DismissListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.facebook.login.LoginManager

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * An empty rule launches no activity, so it finds Compose nodes in the one AccountHost builds.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * JUnit builds a new instance per test, so each test starts signed out with its own server.
     */
    private val host = AccountHost()
    /**
     * Read on each access, since navigation changes the fragment on top.
     */
    private val account get() = host.top as AccountFragment

    @After
    fun stop() {
        host.server.stop()
        // Set by theAccountRowsOpenTheirScreens; cleared so later tests start without it.
        ClientConfig.adminToken = ""
    }

    @Test
    fun signInStoresTheLoginCookiesAndProfileAndTheAccountShowsTheUser() {
        // A guest's header reads "Sign in".
        assertEquals("Sign in", account.binding.tvName.text.toString())
        host.signIn("jane", "jane-pass-1")
        // The stored login keeps the token type, and the auth cookies keep the user id.
        assertEquals("Bearer", ApiData.getLoginData(host.context)!!.token_type)
        assertEquals(1, ApiData.getAuthCookies(host.context)!!.user_id)
        assertEquals("Jane Doe", account.binding.tvName.text.toString())
        assertEquals("jane@example.com", account.binding.tvEmail.text.toString())
    }

    @Test
    fun aWrongPasswordShowsTheServersMessage() {
        host.click(account.binding.llHeader)
        val login = host.top as LoginFragment
        login.binding.etUsername.setText("jane")
        login.binding.etPassword.setText("wrong")
        host.click(login.binding.btnLogin)
        // The error view turns visible only when the server answers.
        host.waitFor { login.binding.tvError.visibility == View.VISIBLE }
        assertEquals("The password you entered for jane is incorrect.", login.binding.tvError.text.toString())
        assertNull(ApiData.getLoginData(host.context))
    }

    @Test
    fun registerSignsInSignOutClearsItAndTheNewAccountSignsInAgain() {
        host.click(account.binding.llHeader)
        val login = host.top as LoginFragment
        login.binding.etUsername.setText("sam@example.com")
        login.binding.etPassword.setText("sam-pass-123")
        // Register takes the email as the username and ends on the account screen with a profile
        // stored.
        host.click(login.binding.btnRegister)
        host.waitFor { host.top is AccountFragment && ApiData.getUserProfileData(host.context) != null }
        assertEquals("sam@example.com", account.binding.tvEmail.text.toString())

        host.click(account.binding.tvSignOut)
        // Sign-out is confirmed in a Compose dialog; idling lets the stored login and profile
        // clear and the header redraw.
        compose.onNodeWithText("OK").performClick()
        host.idle()
        assertNull(ApiData.getLoginData(host.context))
        assertNull(ApiData.getUserProfileData(host.context))
        assertEquals("Sign in", account.binding.tvName.text.toString())

        // Signing in again proves the server kept the new account.
        host.signIn("sam@example.com", "sam-pass-123")
        assertEquals("sam@example.com", ApiData.getUserProfileData(host.context)!!.email)
    }

    @Test
    fun forgotPasswordShowsTheServersAnswer() {
        host.click(account.binding.llHeader)
        host.click((host.top as LoginFragment).binding.tvForgotPassword)
        // The form is a compound view with its own field, button and message.
        val form = (host.top as ForgotPasswordFragment).binding.forgotPasswordView
        form.emailField.setText("jane@example.com")
        host.click(form.sendButton)
        host.waitFor { form.messageText.text.isNotEmpty() }
        assertEquals("A password reset link has been sent to jane@example.com.", form.messageText.text.toString())
        host.click(form.backButton) // ListAndBackClickListener 3
        host.waitFor { host.top is LoginFragment }
    }

    @Test
    fun facebookSignInSignsInThroughTheStandIn() {
        // Primes LoginManager with the account that the Facebook button's sign-in then receives.
        LoginManager.signInAs("fb-7", "Fay Book", "fay@example.com")
        host.click(account.binding.llHeader)
        host.click((host.top as LoginFragment).binding.btnFacebook)
        host.waitFor { host.top is AccountFragment && ApiData.getUserProfileData(host.context) != null }
        assertEquals("Fay Book", account.binding.tvName.text.toString())
        assertEquals("fay@example.com", account.binding.tvEmail.text.toString())
    }

    @Test
    fun facebookSignInWithoutAnEmailGetsTheServersAnswer() {
        // With no email the sign-in is refused and the server's message is shown.
        LoginManager.signInAs("fb-8", "Nomail Person", null)
        host.click(account.binding.llHeader)
        val login = host.top as LoginFragment
        host.click(login.binding.btnFacebook)
        host.waitFor { login.binding.tvError.visibility == View.VISIBLE }
        assertEquals("Please provide a valid email address.", login.binding.tvError.text.toString())
    }

    @Test
    fun editProfileRefusesAnEmptyNameAndSavesANewOne() {
        host.signIn("jane", "jane-pass-1")
        // Signed in, the header opens EditProfileFragment filled from the stored profile.
        host.click(account.binding.llHeader)
        val edit = host.top as EditProfileFragment
        assertEquals("Jane", edit.binding.etFirstName.text.toString())
        edit.binding.etFirstName.setText("")
        // An empty first name is refused on the device, so the error is checked without waiting.
        host.click(edit.binding.btnSave)
        assertEquals("Please enter your first name", edit.binding.tilFirstName.error)

        edit.binding.etFirstName.setText("Janet")
        host.click(edit.binding.btnSave)
        host.waitFor { host.top is AccountFragment }
        assertEquals("Janet", ApiData.getUserProfileData(host.context)!!.first_name)
        assertEquals("Janet Doe", account.binding.tvName.text.toString())
    }

    @Test
    fun changePasswordRefusesAMismatchAndAShortOneAndChangesItOnTheServer() {
        host.signIn("jane", "jane-pass-1")
        host.click(account.binding.tvChangePassword)
        // Replaces all three fields by test tag and taps Save, so each call submits a whole form.
        fun submit(current: String, new: String, confirm: String) {
            compose.onNodeWithTag("current_password").performTextReplacement(current)
            compose.onNodeWithTag("new_password").performTextReplacement(new)
            compose.onNodeWithTag("confirm_password").performTextReplacement(confirm)
            compose.onNodeWithText("Save").performClick()
        }
        submit("jane-pass-1", "jane-pass-2", "jane-pass-3")
        compose.onNodeWithTag("confirm_password_error").assertTextEquals("The passwords did not match")
        // Five characters is under the minimum of eight.
        submit("jane-pass-1", "short", "short")
        compose.onNodeWithTag("new_password_error").assertTextEquals("The password must be at least 8 characters long")

        // The local checks pass, so the server refuses the wrong current password and its message
        // arrives as a toast.
        submit("not-janes", "jane-pass-2", "jane-pass-2")
        host.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Your current password is incorrect.", ShadowToast.getTextOfLatestToast())
        submit("jane-pass-1", "jane-pass-2", "jane-pass-2")
        host.waitFor { host.top is AccountFragment }
        // Checked at the server: the new password signs in with status 200.
        assertEquals(200, host.serverSignIn("jane", "jane-pass-2"))
    }

    @Test
    fun deleteAccountDeletesItOnTheServerAndSignsOut() {
        host.signIn("jane", "jane-pass-1")
        host.click(account.binding.tvDeleteAccount)
        compose.onNodeWithText("Delete").performClick()
        // Deletion ends in a sign-out; afterwards the server refuses the old credentials with 403.
        host.waitFor { ApiData.getLoginData(host.context) == null }
        assertEquals(403, host.serverSignIn("jane", "jane-pass-1"))
        assertEquals("Sign in", account.binding.tvName.text.toString())
    }

    @Test
    fun chatOpensTheChatPageUnderTheSupportTitle() {
        assertEquals("Chat with us", account.binding.tvChat.text.toString())
        host.click(account.binding.tvChat)
        val chat = host.top as ChatDialogFragment
        // The row's text reaches the chat screen as its chat_title argument.
        assertEquals("Chat with us", chat.arguments!!.getString("chat_title"))
        // The shadow records the last URL the web view loaded.
        assertEquals(host.server.baseUrl() + "/chat", org.robolectric.Shadows.shadowOf(chat.binding.webView).lastLoadedUrl)
    }

    @Test
    fun theAccountRowsOpenTheirScreens() {
        // My orders is hidden from guests.
        assertEquals(View.GONE, account.binding.tvMyOrders.visibility)
        host.signIn("jane", "jane-pass-1")
        host.click(account.binding.tvMyOrders)
        assertTrue(host.top is MyOrdersFragment)
        back()

        host.click(account.binding.tvLanguage)
        // The language and notification rows each ask in a Compose dialog first, then start a
        // system settings screen.
        compose.onNodeWithText("Continue").performClick()
        // nextStartedActivity takes the intent off the queue, so the next call gets the
        // notification one.
        assertEquals(Settings.ACTION_LOCALE_SETTINGS, shadowOf(host.home).nextStartedActivity.action)
        host.click(account.binding.tvNotifications)
        compose.onNodeWithText("Enable").performClick()
        val notifications = shadowOf(host.home).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.action)
        assertEquals(host.home.packageName, notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE))

        host.click(account.binding.tvMyApps)
        // Without an admin token My apps asks for device sign-in; with one it opens the app list.
        assertTrue(host.top is DeviceSignInFragment)
        back()
        ClientConfig.adminToken = host.server.adminToken // as LoginWorkerClass keeps it (DeviceSignInTest)
        host.click(account.binding.tvMyApps)
        assertTrue(host.top is MyAppsFragment)
    }

    private fun back() {
        // Idling lets the fragment pop finish before the next check.
        host.home.onBackPressedDispatcher.onBackPressed()
        host.idle()
    }

    @Test
    fun theSettingsSheetsCancelAndDismissActionTellTheCallerOnce() {
        // Callbacks are recorded in order, so the final list shows how often each one fired.
        val heard = mutableListOf<String>()
        fun sheet(screen: String) = SettingsBottomSheet().also {
            it.arguments = bundleOf("bottom_sheet_screen" to screen)
            it.dismissCallback = object : DismissListener {
                override fun onDismissed() { heard += "dismissed" }
                override fun onConfirmed() { heard += "confirmed" }
            }
            it.show(host.home.supportFragmentManager, screen)
            host.idle()
        }
        sheet("logout")
        // Cancel on the logout sheet reports one dismissal and no confirmation.
        compose.onNodeWithText("Cancel").performClick()
        host.idle()
        assertEquals(listOf("dismissed"), heard)
        // Invoking a DismissAction on the exit sheet adds exactly one more dismissal.
        DismissAction(sheet("exit"))()
        host.idle()
        assertEquals(listOf("dismissed", "dismissed"), heard)
    }

    @Test
    fun aSheetWithAGradientButtonDoesNotReadThePlainButtonColour() {
        // Stores default data with an empty button_color and one extra stop at the front of the
        // button gradient.
        ApiData.getInstance().saveDefaultData(host.context, java.net.URL(host.server.baseUrl() + "/api/default").readText().replace(
            "\"button_color\":\"#1E88E5\",\"button_color_object\":{\"app_data\":{\"colors\":[",
            "\"button_color\":\"\",\"button_color_object\":{\"app_data\":{\"colors\":[{\"alpha\":1.0,\"hex\":\"#0D47A1\"},"))
        SettingsBottomSheet().apply { arguments = bundleOf("bottom_sheet_screen" to "logout") }
            .show(host.home.supportFragmentManager, "logout")
        host.idle()
        // The test passes if the sheet still shows Cancel with that theme.
        compose.onNodeWithText("Cancel").assertExists()
    }
}
