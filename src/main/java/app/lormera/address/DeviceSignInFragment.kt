package app.lormera.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.lormera.android.network.ClientConfig
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.lormera.android.R
import app.lormera.android.services.LoginWorkerClass
import app.lormera.android.ui.activities.HomeActivity

/**
 * The store owner's device sign-in: its button (NavigationClickListener case 1) opens the web
 * sign-in page for this device and queues LoginWorkerClass, which takes the admin token once the
 * owner has signed in there; once that work has succeeded, My apps opens in its place.
 */
class DeviceSignInFragment : Fragment() {
    /**
     * The layout is built in code, so this screen needs no layout file; the button's id comes from
     * R.id.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // 16 dp converted to pixels for the current screen, e.g. density 2.0 gives 32 px of
            // padding on every side.
            val pad = (16 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
            addView(TextView(context).apply { setText(R.string.device_sign_in_hint) })
            addView(Button(context).apply {
                id = R.id.device_sign_in_button
                setText(R.string.device_sign_in)
                // Each tap both opens sign-in and starts watching for the result; the observer
                // guard keeps repeat taps from stacking watchers.
                setOnClickListener { NavigationClickListener(this@DeviceSignInFragment, 1).onClick(it); openAppsOnceSignedIn() }
            })
        }

    /**
     * Lazy so requireContext runs only on first use, after the fragment is attached; it throws if
     * used before that.
     */
    private val signInWork by lazy {
        WorkManager.getInstance(requireContext()).getWorkInfosByTagLiveData(LoginWorkerClass::class.java.name)
    }

    private fun openAppsOnceSignedIn() {
        // At most one observer at a time; it is removed with the view, so a tap after the view is
        // rebuilt adds one again.
        if (signInWork.hasObservers()) return
        signInWork.observe(viewLifecycleOwner) { works ->
            if (works.any { it.state == WorkInfo.State.SUCCEEDED } && ClientConfig.adminToken.isNotEmpty()) {
                // Removed before navigating so a later update cannot open My apps a second time.
                signInWork.removeObservers(viewLifecycleOwner)
                // Throws ClassCastException if the host activity is not HomeActivity.
                val home = requireActivity() as HomeActivity
                // This screen is popped first, so My apps replaces it instead of opening on top of
                // it.
                home.supportFragmentManager.popBackStack()
                home.addFragment(MyAppsFragment(), true)
            }
        }
    }

    companion object {
        @JvmField
        val initMarker = 0
    }
}
