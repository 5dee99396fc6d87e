/*
 * Robolectric and Compose tests for product browsing: the category tree, the paged product list
 * with its filter and its empty and error states, the cart stepper, and search history. @Config
 * gives a tall 400x1400dp screen so more rows are laid out at once. Setup stores default data and
 * settings from a ShopServer. open() pushes a fragment with string arguments and waits until it is
 * resumed, and list() opens ProductListFragment with its product URL and the attributes URL. until
 * drives both the main looper and Compose until a condition holds.
 */
package app.lormera.address

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.fragment.app.Fragment
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.ui.activities.HomeActivity
import app.lormera.android.network.ApiConfig
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import java.net.URI
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import shop.ShopServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class ProductsTest {
    @get:Rule
    val rule = createAndroidComposeRule<HomeActivity>()

    /**
     * A var, because the retry test replaces it with a new server, and teardown stops whichever
     * server is current.
     */
    private var server = ShopServer(0).start()
    private val home get() = rule.activity
    /**
     * The endpoint URLs come from the stored default data, so the !! fails if setup did not save
     * it.
     */
    private val api get() = ApiData.getInstance().defaultData!!.api_version_info!!

    @Before
    fun shop() {
        ApiConfig.baseUrl = server.baseUrl()
        ApiData.getInstance().saveDefaultData(home, URL(server.baseUrl() + "/api/default").readText())
        ApiData.saveSettingsData(home, URL(server.baseUrl() + "/api/settings").readText())
    }

    @After
    fun stop() = server.stop()

    /** Runs the main looper and the composition until [done] holds. */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            // Unlike the other files' wait helpers, a timeout here throws, so a wait that never
            // succeeds fails the test.
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            rule.waitForIdle()
            Thread.sleep(20)
        }
    }

    private fun shown(): Fragment? = home.supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun open(fragment: Fragment, vararg args: Pair<String, String>): Fragment {
        // Every string pair becomes an argument, and is_sticky is always added as true.
        fragment.arguments = Bundle().apply { args.forEach { putString(it.first, it.second) }; putBoolean("is_sticky", true) }
        home.addFragment(fragment, true)
        until { fragment.isResumed }
        return fragment
    }

    /**
     * The filter URL is always the attributes-and-terms endpoint, whatever product URL is passed.
     */
    private fun list(url: String) = open(ProductListFragment(), "product_url" to url, "filter_url" to api.api_ams_wc_get_product_attributes_and_terms!!.apiUrl!!) as ProductListFragment

    private fun ProductListFragment.items() = binding.productListView.pagingAdapter!!

    /**
     * Waits until a view holder is bound at position, which fails through until's timeout if that
     * row is never laid out.
     */
    private fun RecyclerView.row(position: Int): View {
        until { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun theCategoryTreeShowsAndACategoryOpensItsProductList() {
        val categories = open(ProductCategoryFragment(), "category_url" to api.api_ams_wc_get_all_categories!!.apiUrl + "?category=") as ProductCategoryFragment
        val rows = categories.binding.custAllPagesView.pageItemsRecycler
        until { rows.adapter!!.itemCount == 3 }
        assertEquals("Home & Kitchen", ((rows.row(2) as ViewGroup).getChildAt(0) as TextView).text)

        (rows.row(1) as ViewGroup).getChildAt(1).performClick()
        until { shown() !== categories }
        val children = (shown() as ProductCategoryFragment).binding.custAllPagesView.pageItemsRecycler
        until { children.adapter!!.itemCount == 2 }
        children.row(1).performClick()
        until { shown() is ProductListFragment }
        val products = shown() as ProductListFragment
        // The child category's list URL carries category=7 and the title, with its space encoded
        // as %20; seventeen products then load.
        assertEquals(api.api_ams_wc_get_search_products!!.apiUrl + "?category=7&category_title=Desk%20Accessories", products.requireArguments().getString("product_url"))
        until { products.items().itemCount == 17 }
    }

    @Test
    fun theCategoryTreeKeepsItsRowsWhenTheUserComesBackOrPulls() {
        val categories = open(ProductCategoryFragment(), "category_url" to api.api_ams_wc_get_all_categories!!.apiUrl + "?category=") as ProductCategoryFragment
        // Re-reads the recycler through the fragment's current binding on each call, rather than
        // holding one view across navigation.
        val rows = { fragment: ProductCategoryFragment -> fragment.binding.custAllPagesView.pageItemsRecycler }
        until { rows(categories).adapter!!.itemCount == 3 }
        (rows(categories).row(1) as ViewGroup).getChildAt(1).performClick()
        until { shown() !== categories && shown()!!.isResumed }
        val children = shown() as ProductCategoryFragment
        rows(children).row(1).performClick()
        until { shown() is ProductListFragment }

        home.onBackPressedDispatcher.onBackPressed()
        until { children.isResumed }
        // Coming back from the product list, the subcategory screen still has its two rows.
        assertEquals(2, rows(children).adapter!!.itemCount)
        home.onBackPressedDispatcher.onBackPressed()
        until { categories.isResumed }
        // The spinner is set by hand before the reflected listener is invoked, and the wait on the
        // next line ends when the refresh clears it. The three rows must survive the refresh.
        categories.binding.swipeRefresh.isRefreshing = true
        (androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(categories.binding.swipeRefresh) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
        until { !categories.binding.swipeRefresh.isRefreshing }
        assertEquals(3, rows(categories).adapter!!.itemCount)
    }

    @Test
    fun theListLoadsASecondPageAndStopsAfterTheShortOne() {
        val products = list(api.api_ams_wc_get_search_products!!.apiUrl!!)
        until { products.items().itemCount == 20 }
        // Scrolling the first scrollable node to index 20 triggers an append. Worked example: 20 +
        // 3 = 23 items, and the short second page ends pagination.
        rule.onAllNodes(hasScrollAction())[0].performScrollToIndex(20)
        until { products.items().itemCount == 23 && products.items().loadState.append.endOfPaginationReached }
    }

    @Test
    fun aFilterNarrowsTheList() {
        val products = list(api.api_ams_wc_get_search_products!!.apiUrl + "?category=7")
        until { products.items().itemCount == 17 }
        products.binding.productListView.filterButton.performClick()
        until { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Finds the dialog row whose label reads "Color: Blue (6)" and clicks it by position. The
        // list then shrinks to the six matching products.
        val blue = (0 until dialog.listView.count).first { dialog.listView.adapter.getItem(it) == "Color: Blue (6)" }
        dialog.listView.performItemClick(null, blue, 0)
        until { products.items().itemCount == 6 }
    }

    @Test
    fun noMatchShowsTheEmptyState() {
        val products = list(api.api_ams_wc_get_search_products!!.apiUrl + "?search=no-such-thing")
        until { products.items().loadState.append.endOfPaginationReached }
        assertEquals(0, products.items().itemCount)
        rule.onAllNodes(hasContentDescription("")).assertCountEquals(1)
    }

    @Test
    fun aRetryAfterTheServerFailedLoadsTheList() {
        // The port is kept so the replacement server listens where ApiConfig and the fragment's
        // URLs still point.
        val port = URI(server.baseUrl()).port
        server.stop()
        val products = list(api.api_ams_wc_get_search_products!!.apiUrl + "?category=6")
        // With the server down, the first load ends in a refresh error.
        until { products.items().loadState.refresh is LoadState.Error }

        server = ShopServer(port).start()
        rule.onAllNodes(hasContentDescription("") and hasClickAction()).onLast().performClick()
        until { products.items().itemCount == 1 }
    }

    @Test
    fun theStepperChangesTheStoredCartAndTheBadge() {
        val products = list(api.api_ams_wc_get_search_products!!.apiUrl + "?category=6")
        until { products.items().itemCount == 1 }
        // Two taps on the product's stepper leave one cart line for product 16 with quantity 2 and
        // price $9.00, and set the title bar badge to 2.
        rule.onAllNodes(hasContentDescription("") and hasClickAction()).onLast().performClick()
        rule.onAllNodes(hasContentDescription("") and hasClickAction()).onLast().performClick()

        val line = ApiData.getCartProducts(home).single()
        assertEquals(16 to "2", line.id to line.quantity)
        assertEquals("$9.00", line.price)
        assertEquals("2", products.binding.titleBar.cartCount)
    }

    @Test
    fun aTapOnAProductOpensItsDetail() {
        val products = list(api.api_ams_wc_get_search_products!!.apiUrl + "?category=6")
        until { products.items().itemCount == 1 }
        rule.onNodeWithText("Ceramic Mug").performClick()
        until { shown() is ProductDetailFragment }
        // Tapping the product name stores product 16 as the selected product and opens its detail
        // screen.
        assertEquals(16, ApiData.getInstance().selectedProductDetails.first.id)
    }

    @Test
    fun aSearchIsKeptInTheHistoryAndRemovedAgain() {
        val products = list(api.api_ams_wc_get_search_products!!.apiUrl!!)
        // The title bar's search button is found by the view tag it carries, an
        // AMSTitleBar.RightButtonType value.
        products.binding.titleBar.findViewWithTag<View>(AMSTitleBar.RightButtonType.SEARCH).performClick()
        until { shown() is SearchFragment }
        val search = shown() as SearchFragment
        search.binding.etSearch.setText("mug")
        search.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        until { shown() is ProductListFragment }
        // A submitted search is saved under the "product" history list and opens a results list
        // with the single match.
        assertEquals(listOf("mug"), ApiData.getSearchHistory(home, "product"))
        val results = shown() as ProductListFragment
        until { results.items().itemCount == 1 }
        assertEquals("Ceramic Mug", results.items()[0]!!.name)

        home.onBackPressedDispatcher.onBackPressed()
        until { shown() is SearchFragment }
        val history = (shown() as SearchFragment).binding.rvSearchHistory
        (history.row(0) as ViewGroup).getChildAt(1).performClick()
        assertTrue(ApiData.getSearchHistory(home, "product").isEmpty())
        assertEquals(0, history.adapter!!.itemCount)
    }
}
