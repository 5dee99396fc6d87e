/*
 * Runs startup. onViewCreated hands control to SwitchingClickListener with case 0. bindDefaultData
 * stores the default data, then fetches the settings and the dashboard one after the other in a
 * single coroutine. It calls handleDefaultData once both calls are done, whether they succeeded or
 * not. handleDefaultData puts the data in the ApiData instance, starts HomeActivity and finishes
 * this activity, so it has to be the last step.
 */
package app.lormera.address

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.android.ui.activities.HomeActivity
import app.lormera.di.ServiceLocator
import app.lormera.repository.SplashAppSettingsCoroutine
import app.lormera.repository.SplashAsyncDashboardCoroutine
import app.lormera.repository.SplashRepository
import base.BaseFragment
import app.lormera.android.network.ApiConfig
import com.google.gson.Gson
import databinding.FragmentSplashBinding
import kotlinx.coroutines.launch
import resource.Resource
import viewmodel.SplashViewModel

/**
 * The splash: loads the shop's default data (online through the view model, offline from the
 * store), then the settings and the dashboard, and opens HomeActivity.
 */
class SplashFragment : BaseFragment<SplashViewModel, FragmentSplashBinding, SplashRepository>() {
    override fun getViewModelClass() = SplashViewModel::class.java
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSplashBinding.inflate(inflater, container, false)
    override fun createRepository() = SplashRepository(ServiceLocator.createApi(helper))
    override fun getApplicationInstance(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SwitchingClickListener(this, 0).onClick(view)
    }

    /** Saves the fetched default data, then fetches and saves the settings and the dashboard. */
    fun bindDefaultData(defaultData: DefaultData) {
        // The application context is used for the saves that happen after the network calls.
        val context = requireContext().applicationContext
        ApiData.getInstance().saveDefaultData(context, Gson().toJson(defaultData))
        val repository = viewModel.repository
        viewLifecycleOwner.lifecycleScope.launch {
            // Settings are fetched before the dashboard; a failed call only skips its own save.
            val settings = repository.safeApiCall {
                SplashAppSettingsCoroutine(repository, ApiConfig.baseUrl + "/api/settings")()
            }
            if (settings is Resource.Success) {
                ApiData.saveSettingsData(context, Gson().toJson(settings.value))
            }
            val dashboard = repository.safeApiCall {
                SplashAsyncDashboardCoroutine(repository, ApiConfig.baseUrl + "/api/dashboard")()
            }
            if (dashboard is Resource.Success) {
                ApiData.saveDashboardData(context, dashboard.value)
            }
            // Runs after both calls whatever their outcome, so the shop opens even when both
            // fetches fail.
            handleDefaultData(defaultData)
        }
    }

    /** Opens the shop with this default data. */
    fun handleDefaultData(defaultData: DefaultData) {
        // Set in memory before HomeActivity starts, so the data is already there when it opens.
        ApiData.getInstance().defaultData = defaultData
        startActivity(Intent(requireContext(), HomeActivity::class.java))
        // Finishing the activity takes the splash off the back stack.
        requireActivity().finish()
    }

    companion object {
        @JvmField
        val index = 0
    }
}

typealias DefaultDataFragment = SplashFragment
