package app.lormera.address

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.asyncDashboard.DashboardData
import app.lormera.android.ui.activities.HomeActivity
import com.bumptech.glide.manager.ApiConfig
import com.google.gson.Gson
import databinding.DashboardProductItemBinding
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import shop.ShopServer

@RunWith(RobolectricTestRunner::class)
class DashboardFragmentTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var server: ShopServer

    /** What the splash does: the default data, settings and dashboard from the server into the store. */
    @Before
    fun saveStartData() {
        server = ShopServer(0).start()
        ApiConfig.baseUrl = server.baseUrl()
        ApiData.getInstance().saveDefaultData(context, get("/api/default"))
        ApiData.saveSettingsData(context, get("/api/settings"))
        ApiData.saveDashboardData(context, Gson().fromJson(get("/api/dashboard"), DashboardData::class.java))
    }

    @After
    fun stopServer() = server.stop()

    private fun get(path: String) = URL(server.baseUrl() + path).readText()

    private fun home(): Pair<HomeActivity, DashboardFragment> {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<DashboardFragment>().single()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun tile(home: DashboardFragment, name: String): DashboardProductItemBinding {
        val tiles = ArrayList<View>()
        home.binding.contentContainer.findViewsWithText(tiles, name, View.FIND_VIEWS_WITH_TEXT)
        return DashboardProductItemBinding(tiles.first().parent as View)
    }

    @Test
    fun showsTheSeededSectionsUnderTheTitleBar() {
        val (_, home) = home()
        val shown = texts(home.binding.contentContainer)
        assertTrue(shown.containsAll(listOf("Featured", "New arrivals", "From the blog", "Canvas Tote Bag", "$15.00")))
        assertTrue(home.binding.rlTitleBar.height > 0)
        assertEquals(home.binding.rlTitleBar.height, home.binding.productView.minimumHeight)
    }

    @Test
    fun tileCartStepperChangesTheStoredCartAndBadgeUpToTheStock() {
        val (activity, home) = home()
        val tee = tile(home, "Striped T-Shirt")
        tee.ivAddToCart.performClick()
        assertEquals(1, ApiData.getQuantityOfProductAddedInCart(13, context))
        repeat(5) { tee.ivAddQuantity.performClick() }
        assertEquals("5", tee.tvQuantity.text.toString())
        assertEquals(5, ApiData.getQuantityOfProductAddedInCart(13, context))
        assertEquals("5", activity.cartCount)

        tee.ivDeleteQuantity.performClick()
        assertEquals("4", activity.cartCount)
        repeat(4) { tee.ivDeleteQuantity.performClick() }
        assertTrue(ApiData.getCartProducts(context).isEmpty())
        assertEquals(View.VISIBLE, tee.ivAddToCart.visibility)
        assertEquals("0", activity.cartCount)
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun heartAddsToAndRemovesFromTheSignedInUsersWishlist() {
        val (_, home) = home()
        val heart = tile(home, "Striped T-Shirt").ivWishlist
        heart.performClick()
        assertEquals("Sign in to keep a wishlist", ShadowToast.getTextOfLatestToast())

        ApiData.saveLoginData(context, """{"access_token":"${server.tokenFor("jane@example.com")}","token_type":"Bearer","expires_in":3600,"refresh_token":""}""")
        heart.performClick()
        waitFor { ApiData.getWishList(context).isNotEmpty() }
        assertEquals(listOf("13"), ApiData.getWishList(context))
        heart.performClick()
        waitFor { ApiData.getWishList(context).isEmpty() }
        assertTrue(ApiData.getWishList(context).isEmpty())
    }

    @Test
    fun seeAllOpensTheFeaturedListWithItsUrls() {
        val (activity, home) = home()
        val seeAll = home.binding.contentContainer.getChildAt(0).findViewById<View>(app.lormera.android.R.id.tv_see_all)
        seeAll.performClick()
        ShadowLooper.idleMainLooper()
        val list = activity.supportFragmentManager.fragments.filterIsInstance<FeaturedProductsFragment>().single()
        val args = list.requireArguments()
        assertEquals(server.baseUrl() + "/api/search-products?featured=1", args.getString("product_url"))
        assertEquals(server.baseUrl() + "/api/attributes?featured=1", args.getString("filter_url"))
        assertEquals("date", args.getString("order_by"))
        assertEquals("desc", args.getString("order"))
        assertEquals("Featured", args.getString("postTitle"))
    }

    @Test
    fun withoutASavedDashboardTheScreenFetchesIt() {
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().remove("dashboard_data").commit()
        val (_, home) = home()
        waitFor { home.binding.contentContainer.childCount > 0 }
        assertTrue(texts(home.binding.contentContainer).contains("New arrivals"))
        assertTrue(ApiData.getDashboardData(context) != null)
    }
}
