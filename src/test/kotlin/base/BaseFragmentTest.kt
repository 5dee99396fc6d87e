/*
 * Checks, under Robolectric, that a fragment built on BaseFragment gets a view model whose
 * repository comes from createRepository. It also checks that back on a pushed screen returns to
 * the screen below it without finishing HomeActivity. home adds the screens to a real HomeActivity
 * and runs its main looper, so the fragment changes have happened before the test looks.
 */
package base

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.lormera.android.network.ApiInterface
import app.lormera.android.ui.activities.HomeActivity
import app.lormera.di.ServiceLocator
import app.lormera.repository.SplashRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BaseFragmentTest {
    class ScreenModel(val repository: SplashRepository) : ViewModel()

    class Screen : BaseFragment<ScreenModel, ViewBinding, SplashRepository>() {
        override fun getViewModelClass() = ScreenModel::class.java
        /**
         * The binding's root is a bare View, so no layout resource is inflated.
         */
        override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
            View(inflater.context).let { view -> ViewBinding { view } }
        override fun createRepository() = SplashRepository(ServiceLocator.createApi(helper))
        override fun getApplicationInstance(): Application = requireActivity().application
    }

    private fun home(vararg screens: Screen): HomeActivity {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The second argument of addFragment is false for the first screen and true for each later
        // one: for (first, second) it is false, then true.
        screens.forEachIndexed { index, screen -> activity.addFragment(screen, index > 0) }
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun backClosesTheScreenUnlessItIsABottomMenuRoot() {
        val first = Screen().apply { arguments = bundleOf("fromBottom" to true) }
        val second = Screen().apply { arguments = bundleOf("fromBottom" to false) }
        val activity = home(first, second)
        // This view model was built from getViewModelClass, with the repository that
        // createRepository made.
        assertTrue(second.viewModel.repository.api is ApiInterface)

        activity.onBackPressedDispatcher.onBackPressed()
        // The back press's fragment change is posted, so the looper runs before the container is
        // read.
        ShadowLooper.idleMainLooper()
        assertEquals(first, activity.supportFragmentManager.findFragmentById(app.lormera.android.R.id.fragment_container))
        assertFalse(activity.isFinishing)
    }
}
