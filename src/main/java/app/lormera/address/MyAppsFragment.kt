/*
 * Connects the my-apps view and MyAppsViewModel in both directions. The view reports taps to this
 * fragment, and the view model reports to the view through its listener. App pages are collected
 * from the view model's paged uiState into the view's grid adapter, and the collection restarts
 * whenever grid or list is chosen. Search and reload both end in the adapter's refresh. A
 * successful sign-out clears the stored admin token before leaving the screen.
 */
package app.lormera.address

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import app.lormera.android.network.ClientConfig
import androidx.lifecycle.lifecycleScope
import app.lormera.di.ServiceLocator
import app.lormera.repository.MyAppsRepository
import app.viewmodel2.MyAppsViewModel
import base.BaseFragment
import databinding.FragmentMyAppsBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import myapps.MyAppsListener
import resource.Resource

/**
 * The store owner's app switcher: AMSMyAppsView over MyAppsViewModel's app pages, with search,
 * reload, grid or list, and sign-out of the admin.
 */
class MyAppsFragment : BaseFragment<MyAppsViewModel, FragmentMyAppsBinding, MyAppsRepository>(), MyAppsListener {

    /**
     * The running page collection, kept so a new collection can cancel the old one rather than
     * feed an adapter twice.
     */
    private var pages: Job? = null

    override fun getViewModelClass() = MyAppsViewModel::class.java
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentMyAppsBinding.inflate(inflater, container, false)
    override fun createRepository() = MyAppsRepository(ServiceLocator.createApi(helper))
    override fun getApplicationInstance(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appsView = binding.myAppsView
        appsView.listener = this
        appsView.myAppsListener = this
        viewModel.listener = appsView
        // Only the keyboard's search action is handled. Returning false for other actions leaves
        // them to the default handling.
        appsView.searchBox.setOnEditorActionListener { box, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
            // search is called before the refresh, so the view model has the new query when the
            // pages reload.
            viewModel.search(box.text.toString().trim())
            onReload()
            true
        }
        // Any result other than Success, including null, shows the view's error state.
        viewModel.logoutResult.observe(viewLifecycleOwner) { result ->
            if (result is Resource.Success) {
                ClientConfig.adminToken = ""
                navigateBack()
            } else {
                appsView.onError()
            }
        }
        showPages()
    }

    /** Feeds the app pages to the view's adapter on show (a new one after each layout change). */
    private fun showPages() {
        pages?.cancel()
        // The adapter is read again on each call, so pages go to whichever adapter the view holds
        // now.
        val adapter = binding.myAppsView.mainGridAdapter
        pages = viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops work on an older PagingData as soon as a newer one arrives.
            viewModel.uiState.collectLatest { adapter.submitData(it) }
        }
    }

    override fun onReload() = binding.myAppsView.mainGridAdapter.refresh()

    override fun onGridSelected() = showPages()

    override fun onListSelected() = showPages()

    override fun onActionClicked() {
        viewModel.logout()
    }
}
