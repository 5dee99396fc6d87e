/*
 * Robolectric tests for the home dashboard, run against a ShopServer that each test starts fresh
 * and stops afterwards. Setup fetches default data, settings and the dashboard over HTTP and
 * stores them through ApiData, so HomeActivity opens with a dashboard already stored. Each test
 * builds the activity with home() and finds views by their visible text through texts, section,
 * tile and tap. The tests then check the arguments of the screens that clicks push, the cart and
 * wishlist state held in ApiData, and pull-to-refresh. Clicks are followed by
 * ShadowLooper.idleMainLooper so posted fragment transactions run, and waitFor covers work that
 * finishes on network threads.
 */
package app.lormera.address

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.dashboard.adapters.ProductCategoriesAdapter
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.asyncDashboard.DashboardData
import app.lormera.android.network.models.asyncDashboard.Style
import app.lormera.android.network.models.asyncDashboard.Value
import app.lormera.android.ui.activities.HomeActivity
import app.lormera.android.network.ApiConfig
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
    /**
     * The Robolectric application context, which is the same one passed to ApiData and used for
     * the shared preferences the tests edit.
     */
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * lateinit because a new server is started for every test in saveStartData rather than once
     * per class.
     */
    private lateinit var server: ShopServer

    /** What the splash does: the default data, settings and dashboard from the server into the store. */
    @Before
    fun saveStartData() {
        // baseUrl() is read back from the started server instead of being built from the argument,
        // so every URL below names the port it actually listens on.
        server = ShopServer(0).start()
        // Must be set before any data is saved or the activity is built, because the app's own
        // requests and the URLs it puts into fragment arguments are built from ApiConfig.baseUrl;
        // the product_url expectation in sectionTapsOpenTheirScreens depends on it.
        ApiConfig.baseUrl = server.baseUrl()
        ApiData.getInstance().saveDefaultData(context, get("/api/default"))
        ApiData.saveSettingsData(context, get("/api/settings"))
        // The dashboard reply is parsed into DashboardData with Gson before it is stored, whereas
        // default data and settings are stored as raw JSON text.
        ApiData.saveDashboardData(context, Gson().fromJson(get("/api/dashboard"), DashboardData::class.java))
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Blocking read of the reply body on the test thread; used only for the setup fetches.
     */
    private fun get(path: String) = URL(server.baseUrl() + path).readText()

    /**
     * setup() drives the activity through create, start and resume, and idling the main looper
     * then runs posted fragment work. single() fails the test unless exactly one DashboardFragment
     * is attached.
     */
    private fun home(): Pair<HomeActivity, DashboardFragment> {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<DashboardFragment>().single()
    }

    /**
     * Depth-first walk that collects the text of every TextView in child order. Buttons and other
     * TextView subclasses are included, and leaves that are not TextViews add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * findViewsWithText matches views whose text contains name, ignoring case. The parent of the
     * first match is treated as the root view of one product tile, so the same tile's buttons can
     * be reached.
     */
    private fun tile(home: DashboardFragment, name: String): DashboardProductItemBinding {
        val tiles = ArrayList<View>()
        home.binding.contentContainer.findViewsWithText(tiles, name, View.FIND_VIEWS_WITH_TEXT)
        return DashboardProductItemBinding(tiles.first().parent as View)
    }

    @Test
    fun showsTheSeededSectionsUnderTheTitleBar() {
        val (_, home) = home()
        val shown = texts(home.binding.contentContainer)
        // Checks that section titles, a product name and its formatted price from the seeded
        // dashboard all appear somewhere in the rendered content.
        assertTrue(shown.containsAll(listOf("Featured", "New arrivals", "From the blog", "Canvas Tote Bag", "$15.00")))
        assertTrue(shown.containsAll(listOf("Shop by category", "Home & Kitchen", "Recent posts", "Blog topics", "Guides", "Latest posts")))
        val posts = section(home, "Latest posts")
        // RecyclerView.childCount counts laid-out child views, not adapter items, so this passes
        // only if all four latest posts are actually laid out.
        assertEquals(4, posts.findViewById<androidx.recyclerview.widget.RecyclerView>(app.lormera.android.R.id.rv_items).childCount)
        assertTrue(texts(section(home, "From the blog")).contains("Winter sale starts"))
        assertTrue(home.binding.rlTitleBar.height > 0)
        // The product view's minimum height must equal the title bar's measured height, which the
        // line above requires to be non-zero.
        assertEquals(home.binding.rlTitleBar.height, home.binding.productView.minimumHeight)
    }

    /** The section under [label]. */
    private fun section(home: DashboardFragment, label: String): View {
        val container = home.binding.contentContainer
        return (0 until container.childCount).map { container.getChildAt(it) }
            .first { it.findViewById<TextView>(app.lormera.android.R.id.tv_section_title)?.text == label }
    }

    /** Taps the item showing [text] in the section under [label] (its nearest clickable parent). */
    private fun tap(activity: HomeActivity, home: DashboardFragment, label: String, text: String): androidx.fragment.app.Fragment {
        // Pops the screen opened by an earlier tap so the dashboard is on top again. The looper is
        // idled only when something was actually popped.
        if (activity.supportFragmentManager.popBackStackImmediate()) ShadowLooper.idleMainLooper()
        val found = ArrayList<View>()
        section(home, label).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        var view: View = found.first()
        // Climbs from the matched text view to the nearest ancestor that has a click listener. The
        // cast throws if the root is reached without finding one.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        ShadowLooper.idleMainLooper()
        // The last fragment in the manager's list is taken as the screen the click just opened.
        return activity.supportFragmentManager.fragments.last()
    }

    @Test
    fun sectionTapsOpenTheirScreens() {
        val (activity, home) = home()
        val banner = tap(activity, home, "From the blog", "Winter sale starts") as PostDetailFragment
        val postId = banner.requireArguments().getString("postId")
        assertEquals("Winter sale starts", banner.requireArguments().getString("postTitle"))
        // The same post reached from three different sections must open PostDetailFragment with
        // the same postId.
        assertEquals(postId, (tap(activity, home, "Recent posts", "Winter sale starts") as PostDetailFragment).requireArguments().getString("postId"))
        assertEquals(postId, (tap(activity, home, "Latest posts", "Winter sale starts") as PostDetailFragment).requireArguments().getString("postId"))
        val topic = tap(activity, home, "Blog topics", "Guides") as CategoryFragment
        // The topic's categories argument is its id as a string.
        assertEquals("2", topic.requireArguments().getString("categories"))
        val clothing = tap(activity, home, "Shop by category", "Clothing") as ProductListFragment
        // The product_url argument is the search endpoint on the current server, filtered by the
        // tapped category's id.
        assertEquals(server.baseUrl() + "/api/search-products?category=1", clothing.requireArguments().getString("product_url"))
    }

    @Test
    fun newProductsAndCategoriesSeeAllOpenTheirListsWithTheirUrls() {
        val (activity, home) = home()
        section(home, "New arrivals").findViewById<View>(app.lormera.android.R.id.tv_see_all).performClick()
        ShadowLooper.idleMainLooper()
        val args = activity.supportFragmentManager.fragments.filterIsInstance<ProductListFragment>().single().requireArguments()
        assertEquals(server.baseUrl() + "/api/search-products", args.getString("product_url"))
        assertEquals(server.baseUrl() + "/api/attributes", args.getString("filter_url"))
        assertEquals("New Products", args.getString("productListTitle"))
        assertEquals("desc", args.getString("order"))

        // Returns to the dashboard before opening the second See all, so that single() below sees
        // only the category fragment.
        activity.supportFragmentManager.popBackStackImmediate()
        ShadowLooper.idleMainLooper()
        section(home, "Shop by category").findViewById<View>(app.lormera.android.R.id.tv_see_all).performClick()
        ShadowLooper.idleMainLooper()
        val tree = activity.supportFragmentManager.fragments.filterIsInstance<ProductCategoryFragment>().single()
        assertEquals(server.baseUrl() + "/api/categories?category=", tree.requireArguments().getString("category_url"))
        assertEquals("Product Categories", tree.requireArguments().getString("category_title"))
        val rows = tree.binding.custAllPagesView.pageItemsRecycler
        // The category tree loads asynchronously, so the test waits for three rows before
        // asserting.
        waitFor { rows.adapter?.itemCount == 3 }
        assertEquals(3, rows.adapter!!.itemCount)
    }

    @Test
    fun pullToRefreshFetchesTheDashboardAgain() {
        val (_, home) = home()
        // Clears the stored dashboard so that the non-null check after the refresh proves the
        // refresh stored it again.
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().remove("dashboard_data").commit()
        // SwipeRefreshLayout exposes no getter for its listener, so the private mListener field is
        // read by reflection. Calling onRefresh directly stands in for a pull gesture.
        val pulled = androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener")
            .apply { isAccessible = true }.get(home.binding.swipeRefresh) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
        pulled.onRefresh()
        // Straight after onRefresh and before any reply arrives, the content is cleared and the
        // spinner is showing.
        assertEquals(0, home.binding.contentContainer.childCount)
        assertTrue(home.binding.swipeRefresh.isRefreshing)
        waitFor { home.binding.contentContainer.childCount > 0 }
        assertTrue(texts(home.binding.contentContainer).contains("Latest posts"))
        assertTrue(ApiData.getDashboardData(context) != null)
        assertTrue(!home.binding.swipeRefresh.isRefreshing)
    }

    @Test
    fun aFailedPullShowsTheStoredDashboardAgain() {
        val (_, home) = home()
        // Stopping the server makes the refresh request fail, which exercises the error path.
        server.stop()
        val pulled = androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener")
            .apply { isAccessible = true }.get(home.binding.swipeRefresh) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
        pulled.onRefresh()
        waitFor { !home.binding.swipeRefresh.isRefreshing }
        assertEquals("The home screen could not be loaded", ShadowToast.getTextOfLatestToast())
        // After the failure, the sections from the stored dashboard are rendered again.
        assertTrue(texts(home.binding.contentContainer).containsAll(listOf("Featured", "Latest posts")))
    }

    @Test
    fun tileCartStepperChangesTheStoredCartAndBadgeUpToTheStock() {
        val (activity, home) = home()
        val tee = tile(home, "Striped T-Shirt")
        tee.ivAddToCart.performClick()
        // Product 13 is the Striped T-Shirt tile, and the first tap on add-to-cart stores quantity
        // 1.
        assertEquals(1, ApiData.getQuantityOfProductAddedInCart(13, context))
        // Worked example: starting at 1, five taps on plus would reach 6, but the quantity stays
        // at 5, so 5 is the most this product allows. The cart badge follows the stored quantity
        // as a string.
        repeat(5) { tee.ivAddQuantity.performClick() }
        assertEquals("5", tee.tvQuantity.text.toString())
        assertEquals(5, ApiData.getQuantityOfProductAddedInCart(13, context))
        assertEquals("5", activity.cartCount)

        tee.ivDeleteQuantity.performClick()
        assertEquals("4", activity.cartCount)
        // Four more taps on minus take 4 to 0. This removes the cart line, shows the add button
        // again and sets the badge to 0.
        repeat(4) { tee.ivDeleteQuantity.performClick() }
        assertTrue(ApiData.getCartProducts(context).isEmpty())
        assertEquals(View.VISIBLE, tee.ivAddToCart.visibility)
        assertEquals("0", activity.cartCount)
        // A tap on the quantity area adds the product again, bringing the badge back to 1.
        tee.rlQuantity.performClick()
        assertEquals("1", activity.cartCount)
    }

    /**
     * Polls for up to ten seconds, sleeping 20 ms and then idling the main looper so callbacks
     * posted from network threads can run. It returns without failing on timeout, and the
     * assertions that follow decide the result.
     */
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
        // While signed out, the heart only shows a toast.
        assertEquals("Sign in to keep a wishlist", ShadowToast.getTextOfLatestToast())

        // Stores login JSON that carries a token the server issues for this user, which signs the
        // app in before the second tap.
        ApiData.saveLoginData(context, """{"access_token":"${server.tokenFor("jane@example.com")}","token_type":"Bearer","expires_in":3600,"refresh_token":""}""")
        heart.performClick()
        // Wishlist entries are product ids kept as strings, so the test waits for the add to reach
        // the server and come back.
        waitFor { "13" in ApiData.getWishList(context) }
        assertTrue("13" in ApiData.getWishList(context))
        heart.performClick()
        waitFor { "13" !in ApiData.getWishList(context) }
        assertTrue(ApiData.getWishList(context).isEmpty())
    }

    @Test
    fun seeAllOpensTheFeaturedListWithItsUrls() {
        val (activity, home) = home()
        val seeAll = section(home, "Featured").findViewById<View>(app.lormera.android.R.id.tv_see_all)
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

    @Test
    fun categoryTilesWithNoTextColourSetShowTheirNames() {
        val (activity, _) = home()
        // Both category tile types are bound from a Style that sets no text colour, and each must
        // still show the category name.
        for (type in listOf(1, 2)) {
            val value = Value(id = 4, name = "Shoes")
            val style = Style(product_categories_type = type)
            val adapter = ProductCategoriesAdapter(activity, arrayListOf(value), style) { _, _ -> }
            // A bare FrameLayout serves only as the parent for inflation, and view type 0 is
            // passed directly.
            val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
            adapter.onBindViewHolder(holder, 0)
            assertEquals("Shoes", (holder as ProductCategoriesAdapter.ProductCategoryViewHolder).binding.tvCategory1.text.toString())
        }
    }
}
