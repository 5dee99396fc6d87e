/*
 * Launches MainActivity with Robolectric and follows the splash until it starts another activity,
 * shows a toast, or runs out of time. Each test points ApiConfig.baseUrl at the server, at a path
 * under it that doesn't exist, or at a loopback address with the server stopped. launch() polls
 * the main looper and the shadow's queue of started activities. Stored default data is written
 * only in the offline test, and there it is written before the server stops.
 */
package app.lormera.android.ui.activities

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.lormera.address.SplashFragment
import app.lormera.android.network.ApiData
import app.lormera.android.network.ApiConfig
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import shop.ShopServer

/** The launcher: the splash loads the shop's default data and opens HomeActivity. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * The server starts as a field for each test; each test sets baseUrl itself before it calls
     * launch().
     */
    private val server = ShopServer(0).start()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun stop() = server.stop()

    /** Starts the launcher and waits for the splash to open the next screen (null when none opens). */
    private fun launch(until: (MainActivity) -> Boolean = { false }): Pair<MainActivity, Intent?> {
        // setup() takes the activity through create, start and resume, so the splash begins
        // loading straight away.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var started: Intent? = null
        // The 10 s cap is shorter than waitFor's 30 s. On timeout, the loop returns a null intent
        // rather than throwing.
        val deadline = System.currentTimeMillis() + 10_000
        // The loop ends at the first started intent, when until returns true, or at the deadline.
        // Each pass sleeps first, so the background fetch has time to post to the main looper.
        while (started == null && !until(main) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            // nextStartedActivity is null until the splash starts an activity.
            started = shadowOf(main).nextStartedActivity
        }
        return main to started
    }

    @Test
    fun launcherLoadsTheShopDataAndOpensHome() {
        ApiConfig.baseUrl = server.baseUrl()
        // The default until is always false, so only a started intent or the deadline ends this
        // launch.
        val (_, started) = launch()
        assertEquals(HomeActivity::class.java.name, started?.component?.className)
        // This URL exists in stored default data only after the fetch from this server has been
        // saved.
        assertEquals(server.baseUrl() + "/api/products", ApiData.getDefaultData(context).api_version_info?.api_ams_wc_get_products?.apiUrl)
        assertNotNull(ApiData.getSettingsData(context))
    }

    @Test
    fun aFailedFetchShowsTheErrorAndStaysOnTheSplash() {
        // Prefixing every request path with /missing makes the default data fetch fail.
        ApiConfig.baseUrl = server.baseUrl() + "/missing"
        // The loop stops at the first toast instead of waiting out the whole 10 s.
        val (main, started) = launch { ShadowToast.getTextOfLatestToast() != null }
        assertNull(started)
        assertEquals("Please try again later!", ShadowToast.getTextOfLatestToast())
        // single() requires the splash to be the only fragment. Its progress bar is GONE once the
        // fetch has failed.
        val splash = main.supportFragmentManager.fragments.single() as SplashFragment
        assertEquals(View.GONE, splash.binding.progressBar.visibility)
    }

    @Test
    fun offlineTheStoredShopDataOpensHome() {
        // Default data is stored while the server is still running; after this, no request to it
        // can succeed.
        ApiData.getInstance().saveDefaultData(context, URL(server.baseUrl() + "/api/default").readText())
        server.stop()
        ApiConfig.baseUrl = "http://127.0.0.1:9"
        @Suppress("DEPRECATION")
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val (_, started) = launch()
        assertEquals(HomeActivity::class.java.name, started?.component?.className)
    }
}
