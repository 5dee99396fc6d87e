/*
 * Handles the profile result after login. The progress bar is hidden on every call, and a success
 * is saved as JSON through ApiData. Any non-null result, an error included, then moves on from the
 * login screen.
 */
package app.lormera.address

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import app.lormera.android.network.ApiData
import app.lormera.android.ui.activities.HomeActivity
import com.google.gson.Gson
import resource.Resource
import databinding.FragmentLoginBinding

class ProgressNavigationObserver(private val fragment: LoginFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val resource = value as Resource<*>?
        val binding = fragment.binding as FragmentLoginBinding
        binding.progressBar.visibility = View.GONE

        if (resource != null) {
            if (resource is Resource.Success) {
                // ApiData.instance is created here if it has not been set yet.
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                ApiData.instance!!.saveUserProfileData(fragment.requireContext(), Gson().toJson(resource.value))
            }

            // Without a restart, the first-load flag is set and the hosting HomeActivity is told
            // that login finished.
            if (!fragment.restartHomeActivity) {
                fragment.userProfileState.isFirstLoad.value = true
                val activity = fragment.requireActivity() as HomeActivity
                activity.onLoginFinished(fragment)
            } else {
                val activity = fragment.requireActivity()
                val intent = Intent(activity, HomeActivity::class.java)
                // NEW_TASK with CLEAR_TASK clears the existing task, so the new HomeActivity
                // starts alone before this activity finishes.
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }
}
