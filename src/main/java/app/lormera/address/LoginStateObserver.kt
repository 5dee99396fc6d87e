/*
 * On each login-state emission, the logged-in flag is read again from shared preferences rather
 * than taken from the emitted value. Login and profile data are reloaded through ApiData, and then
 * the account fragment refreshes its login, profile and settings views, in that order.
 */
package app.lormera.address

import android.content.Context
import androidx.lifecycle.Observer
import app.lormera.android.network.ApiData

class LoginStateObserver(
    private val fragment: AccountFragment
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        value as Boolean?
        fragment.isLoggedIn = fragment.requireContext()
            .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .getBoolean("isLoggedIn", false)

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        fragment.loginData = ApiData.getLoginData(fragment.requireContext())

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        fragment.userProfile = ApiData.getUserProfileData(fragment.requireContext())

        fragment.onLoginStateChanged()
        fragment.refreshProfileViews()
        fragment.refreshSettingsViews()
    }
}
