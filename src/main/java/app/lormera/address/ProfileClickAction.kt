/*
 * Handles a tap on the profile entry after a network check. A logged-in user is sent to
 * ComposeHost with name and email as arguments; a logged-out user has the session cleared and is
 * sent to login, but only when store authorization is non-zero.
 */
package app.lormera.address

import android.os.Bundle
import androidx.compose.runtime.MutableState
import app.lormera.android.network.models.userProfile.UserProfileData

class ProfileClickAction(
    private val isLoggedIn: MutableState<Boolean>,
    private val userProfile: MutableState<UserProfileData?>,
    private val fragment: ProfileFragment
) : () -> Unit {
    override fun invoke() {
        val context = fragment.requireContext()
        if (fragment.checkNetworkAndNavigate(context, fragment)) {

            // The states are read at tap time, so the current login and profile values are used.
            if (isLoggedIn.value) {
                val userBundle = Bundle()
                with(userProfile.value) {
                    // With no profile loaded, both names become empty strings while email is
                    // stored as null.
                    userBundle.putString("first_name", this?.first_name ?: "")
                    userBundle.putString("last_name", this?.last_name ?: "")
                    userBundle.putString("email", this?.email)
                }
                fragment.pushFragment(ComposeHost().apply {
                    arguments = userBundle
                }
                )
            } else {
                // When store_authorization is 0, a logged-out tap does nothing.
                if (fragment.defaultData.store_authorization != 0) {
                    fragment.getSessionManager().clear()
                    fragment.pushFragment(LoginFragment())
                }
            }
        }
    }
}
