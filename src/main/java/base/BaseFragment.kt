/*
 * Base for screens: onCreateView builds the view binding through createBinding, then gets the
 * ViewModel from a ViewModelProvider scoped to this fragment, with a ViewModelFactory given
 * createRepository() and getApplicationInstance(). binding and viewModel are lateinit, so reading
 * either before onCreateView throws. onCreate registers BackPressHandler, which uses the
 * "fromBottom" argument to choose between popping this fragment and a host-level back action. The
 * navigation helpers cast the host to HomeActivity, and onResume/onPause set and clear
 * DateFormatter.currentScreen with the class name.
 */
package base

import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fragments.NoNetworkFragment
import app.lormera.android.network.ApiData
import app.lormera.android.ui.activities.HomeActivity
import app.lormera.android.ui.activities.MainActivity
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import androidx.viewbinding.ViewBinding
import app.lormera.di.ApiSettings
import utils.DateFormatter

abstract class BaseFragment<VM : ViewModel, B : ViewBinding, R : BaseRepository> : Fragment() {
    lateinit var binding: B

    lateinit var viewModel: VM
        private set

    abstract fun getViewModelClass(): Class<VM>
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B
    abstract fun createRepository(): R
    abstract fun getApplicationInstance(): Application

    /**
     * Acts only while added; with a host other than HomeActivity the cast throws, the exception is
     * printed and nothing is pushed.
     */
    fun pushFragment(fragment: BaseFragment<*, *, *>) {
        try {
            if (isAdded) {
                (requireActivity() as HomeActivity).addFragment(fragment, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getDrawableById(idValue: Int): Drawable {
        return resources.getDrawable(idValue)
    }

    protected val helper = ApiSettings()

    fun checkNetworkAndNavigate(
        context: Context,
        fragment: BaseFragment<*, *, *>
    ): Boolean {

        // Creates the shared ApiData instance on first use, whatever the connectivity result turns
        // out to be.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }

        // Offline always returns false; the NoNetworkFragment push and onNetworkUnavailable happen
        // only when the host is a HomeActivity.
        if (!DateFormatter.isNetworkAvailable(context)) {
            if (requireActivity() is HomeActivity) {
                (requireActivity() as HomeActivity).addFragment(NoNetworkFragment(), true)
                (requireActivity() as HomeActivity).onNetworkUnavailable()
            }
            return false
        }

        return true
    }

    fun setTitleBarLeftButton(
        leftButton: AMSTitleBar.LeftButtonType,
        fragment: Fragment
    ) {
        try {

            if (isAdded) {
                (requireActivity() as HomeActivity).onTitleBarButtonClick(leftButton, fragment)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun navigateBack() {
        // isAdded is checked first, so requireActivity, which throws when detached, is never
        // reached for a detached fragment; a host other than HomeActivity does nothing.
        if (isAdded && requireActivity() is HomeActivity) {
            (requireActivity() as HomeActivity).popFragment(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = this.arguments

        val backPressHandler = BackPressHandler(bundle, this)
        // With this fragment as lifecycle owner, the callback acts only while it is started and is
        // removed on destroy; with no activity attached nothing is registered.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressHandler)
    }

    /**
     * Final so each subclass gets binding set before viewModel; the provider reuses this
     * fragment's existing ViewModel and calls the factory only when none exists.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = createBinding(inflater, container)
        val factory = ViewModelFactory(createRepository(), getApplicationInstance())
        viewModel = ViewModelProvider(this, factory).get(getViewModelClass())

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(javaClass.name, "VIEW CREATED")
    }

    override fun onResume() {
        super.onResume()
        DateFormatter.currentScreen = javaClass.name
        Log.d(javaClass.name, "RESUMED")
    }

    override fun onPause() {
        super.onPause()
        // Cleared on pause so currentScreen names a screen only while it is resumed.
        DateFormatter.currentScreen = ""
        Log.d(javaClass.name, "PAUSED")
    }

    override fun onStop() {
        super.onStop()
        Log.d(javaClass.name, "STOPPED")
    }

    final override fun onDetach() {
        super.onDetach()
        Log.d(javaClass.name, "DETACHED")
    }

    final override fun onDestroy() {
        super.onDestroy()
        Log.d(javaClass.name, "DESTROYED")
    }
    /**
     * Enabled from construction. No arguments or no "fromBottom" key pops this fragment, and
     * fromBottom false also pops; true calls handleBottomBackPress on a HomeActivity host,
     * otherwise finishAffinity through a MainActivity cast. The "fromBottom" branches run only
     * while the fragment is added, and any exception, including a failed fallback cast, is
     * printed.
     */
    class BackPressHandler(private val bundle: Bundle?, private val fragment: BaseFragment<*, *, *>) : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            try {
                if (bundle != null && bundle.containsKey("fromBottom")) {
                    val fromBottom = bundle.getBoolean("fromBottom")
                    if (fragment.isAdded) {
                        if (!fromBottom) {
                            fragment.navigateBack()
                        } else {
                            try {
                                if (fragment.requireActivity() is HomeActivity) {
                                    (fragment.requireActivity() as HomeActivity).handleBottomBackPress()
                                } else {
                                    (fragment.requireActivity() as MainActivity).finishAffinity()
                                }
                            } catch (e: Exception) {
                                (fragment.requireActivity() as MainActivity).finishAffinity()
                            }
                        }
                    }
                } else {
                    fragment.navigateBack()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
