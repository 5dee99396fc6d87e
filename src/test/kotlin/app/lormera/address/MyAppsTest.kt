/*
 * Robolectric tests for MyAppsFragment and for AllAppsPagingSource, which pages through the
 * admin's apps on a ShopServer. Setup points ApiConfig and ClientConfig.adminToken at the server.
 * Teardown stops the server and clears the admin token, client id and client secret so no test
 * inherits credentials. The screen tests push the fragment onto HomeActivity and poll with until
 * while the paging adapter fills, searches, switches layout or recovers from a refused token.
 */
package app.lormera.address

import android.view.View
import android.view.inputmethod.EditorInfo
import app.lormera.android.network.ClientConfig
import androidx.paging.PagingSource
import app.lormera.android.R
import app.lormera.android.ui.activities.HomeActivity
import app.lormera.android.ui.activities.MainActivity
import app.lormera.di.ApiSettings
import app.lormera.di.ServiceLocator
import app.lormera.repository.MyAppsRepository
import app.paging.AllAppsPagingSource
import app.lormera.android.network.ApiConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import shop.ShopServer

@RunWith(RobolectricTestRunner::class)
class MyAppsTest {
    /**
     * A field initializer, so JUnit's per-test instance gives each test its own running server.
     */
    private val server = ShopServer(0).start()

    @Before
    fun signedIn() {
        ApiConfig.baseUrl = server.baseUrl()
        ClientConfig.adminToken = server.adminToken
    }

    @After
    fun stop() {
        server.stop()
        ClientConfig.adminToken = ""; ClientConfig.clientId = ""; ClientConfig.clientSecret = ""
    }

    /**
     * Idles the main looper and sleeps 10 ms until done holds or five seconds pass, then checks
     * done() with Kotlin's assert.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        assert(done())
    }

    private fun screen(): Pair<HomeActivity, MyAppsFragment> {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val fragment = MyAppsFragment()
        activity.addFragment(fragment, true)
        ShadowLooper.idleMainLooper()
        return activity to fragment
    }

    @Test
    fun listsTheOwnersAppsSearchesThemAndPicksOne() {
        val (activity, fragment) = screen()
        val view = fragment.binding.myAppsView
        // Twenty items make up one full first page, which matches the load size of 20 used in
        // theLastPageIsTheShortOne.
        until { view.mainGridAdapter.itemCount == 20 }
        assertEquals("Lormera Demo Shop", view.mainGridAdapter.snapshot()[0]!!.appName)
        view.gridView.performClick() // MultiActionClickListener 3: as a list, filled again
        until { view.layoutMode == 1 && view.mainGridAdapter.itemCount == 20 }

        view.searchBox.setText("blog")
        view.searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The search for "blog" narrows the list to a single app, whose technology is then
        // checked.
        until { view.mainGridAdapter.itemCount == 1 }
        assertEquals("WordPress App", view.mainGridAdapter.snapshot()[0]!!.technology)

        until { view.recyclerMyApps.findViewHolderForAdapterPosition(0) != null }
        view.recyclerMyApps.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Picking an app copies its client id and secret into ClientConfig and starts
        // MainActivity.
        assertEquals("demo-client-2" to "demo-secret-2", ClientConfig.clientId to ClientConfig.clientSecret)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theLastPageIsTheShortOne() {
        val source = AllAppsPagingSource(MyAppsRepository(ServiceLocator.createApi(ApiSettings())), "", object : listener.MyAppsListener {
            override fun onError() = throw AssertionError("no error expected")
        })
        // Loads page key 2 with size 20 directly, with no UI. The reply holds one app, so prevKey
        // points back to 1 and a null nextKey ends paging.
        val page = runBlocking { source.load(PagingSource.LoadParams.Append(2, 20, false)) } as PagingSource.LoadResult.Page
        assertEquals(listOf("Ski Rentals"), page.data.map { it.appName })
        assertEquals(1, page.prevKey)
        assertNull(page.nextKey)
    }

    @Test
    fun aRefusedTokenShowsTheError() {
        // A wrong admin token makes the load fail. The error text shows and the progress bar is
        // hidden; restoring the token and tapping reload fills the list again.
        ClientConfig.adminToken = "not-the-admin"
        val view = screen().second.binding.myAppsView
        until { view.messageText.visibility == View.VISIBLE }
        assertEquals(view.context.getString(R.string.my_apps_error), view.messageText.text.toString())
        assertEquals(View.GONE, view.progressBar.visibility)
        ClientConfig.adminToken = server.adminToken
        view.findViewById<View>(R.id.reloadButton).performClick() // ViewActionClickListener 3
        until { view.mainGridAdapter.itemCount == 20 }
        assertEquals(View.GONE, view.messageText.visibility)
    }

    @Test
    fun signOutEndsTheAdminSession() {
        val view = screen().second.binding.myAppsView
        view.findViewById<View>(R.id.actionButton).performClick()
        // Signing out clears the admin token both locally and on the server.
        until { ClientConfig.adminToken.isEmpty() }
        assertNull(server.adminToken)
    }
}
