/*
 * Validates the change-password form held in Compose states and, once it passes, hides the
 * keyboard and asks the fragment's view model to change the password. Each invoke first clears all
 * three error flags, then sets at most one error, checking in a fixed order: empty current, empty
 * new, empty confirm, mismatch, then new password shorter than 8. Only when every check passes
 * does it read the three values and send them, with the login token, to the change-password URL
 * taken from the fragment's default data.
 */
package app.lormera.address

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.MutableState
import app.lormera.android.R

class ChangePasswordAction(
    private val currentPasswordError: MutableState<Boolean>,
    private val newPasswordError: MutableState<Boolean>,
    private val confirmPasswordError: MutableState<Boolean>,
    private val currentPassword: MutableState<String>,
    private val newPassword: MutableState<String>,
    private val newPasswordErrorMessage: MutableState<String>,
    private val fragment: ChangePasswordFragment,
    private val confirmPassword: MutableState<String>,
    private val confirmPasswordErrorMessage: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Reset first so a field fixed since the last attempt no longer shows its error.
        currentPasswordError.value = false
        newPasswordError.value = false
        confirmPasswordError.value = false
        // The first matching branch wins, so new "abc" with confirm "abd" reports the mismatch,
        // not the short length.
        when {
            currentPassword.value.isEmpty() -> {
                currentPasswordError.value = true
            }

            newPassword.value.isEmpty() -> {
                newPasswordError.value = true
                newPasswordErrorMessage.value = fragment.getString(R.string.enter_your_password)
            }

            confirmPassword.value.isEmpty() -> {
                confirmPasswordError.value = true
                confirmPasswordErrorMessage.value =
                    fragment.getString(R.string.re_enter_password)
            }

            confirmPassword.value != newPassword.value -> {
                confirmPasswordError.value = true
                confirmPasswordErrorMessage.value =
                    fragment.getString(R.string.did_not_match)
            }

            // Length is checked only after both fields match, so "abc1234" entered twice (7
            // characters) lands here.
            newPassword.value.length < 8 -> {
                newPasswordError.value = true
                newPasswordErrorMessage.value = fragment.requireContext().getString(
                    R.string.invalid_password_length,
                    8
                )
            }

            else -> {
                proceedToChangePassword()
            }
        }
    }

    private fun proceedToChangePassword() {
        // Hide soft keyboard
        fragment.view?.let { view ->
            fragment.activity?.let { activity ->
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }

        val currentPassword = currentPassword.value
        val newPassword = newPassword.value
        val confirmPassword = confirmPassword.value
        // Call Change Password API
        fragment.loginData?.let {
            // Reached only when login data is held; the progress bar is shown before the request
            // goes out.
            fragment.binding.progressBar.visibility = View.VISIBLE
            fragment.viewModel.changePassword(
                fragment.defaultData.api_version_info?.api_ams_wc_post_user_profile_change_password?.apiUrl!!,
                "${it.token_type} ${it.access_token}",
                hashMapOf(
                    Pair("old_password", currentPassword),
                    Pair("new_password", newPassword),
                    Pair("confirm_password", confirmPassword),
                )
            )
        }
    }
}
