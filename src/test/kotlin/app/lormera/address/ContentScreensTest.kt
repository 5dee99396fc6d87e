/*
 * Robolectric tests drive the content screens of a real HomeActivity: page lists and details, blog
 * categories and posts, custom taxonomies, the side menu, and an external web page. Everything
 * runs against a local ShopServer whose defaults are saved before each test. The h800dp qualifier
 * gives the screen a fixed height, which sets how many list rows are laid out. Each test opens a
 * fragment through open(), which sets its arguments and adds it on the UI thread. Because the
 * server answers on other threads, results are then awaited with waitFor or waitForText. Compose
 * nodes are reached through the rule, and classic views by walking the decor view with views() and
 * textView().
 */
package app.lormera.address

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.ui.activities.HomeActivity
import app.pages.PageItem
import app.lormera.android.network.ApiConfig
import org.junit.After
import com.obvomex.baselibrary.sidemenu.AMSSubSideMenuView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import shop.ShopServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class ContentScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<HomeActivity>()
    private lateinit var server: ShopServer

    @Before
    fun startShop() {
        server = ShopServer(0).start()
        // The app is pointed at whatever URL the running server reports.
        ApiConfig.baseUrl = server.baseUrl()
        // The defaults are read straight from the server on the test thread and saved, so the
        // screens find them when they open.
        ApiData.getInstance().saveDefaultData(rule.activity, java.net.URL(server.baseUrl() + "/api/default").readText())
    }

    @After
    fun stopShop() = server.stop()

    private fun open(fragment: Fragment, vararg args: Pair<String, Any?>): Fragment {
        // Arguments must be set before the fragment is added, because the screen reads them when
        // it starts.
        fragment.arguments = bundleOf(*args)
        rule.runOnUiThread { rule.activity.addFragment(fragment, true) }
        rule.waitForIdle()
        return fragment
    }

    /**
     * The fragment now showing in the activity's main container, or null when there is none.
     */
    private fun top() = rule.activity.supportFragmentManager.findFragmentById(R.id.fragment_container)

    /** Runs the main looper until [condition] holds (the server answers on other threads). */
    private fun waitFor(condition: () -> Boolean) {
        // Gives up after ten seconds: check throws with "Timed out" rather than letting the test
        // hang.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out" }
            // Runs the work that server callbacks have posted to the main thread, then sleeps
            // briefly so the background threads can progress.
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun waitForText(text: String) =
        waitFor { runCatching { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }.getOrDefault(false) }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Matches the whole text exactly; first() throws when no view matches.
     */
    private fun textView(text: String) = views(rule.activity.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == text }

    @Test
    fun pagesListShowsSeededPagesAndSearchNarrowsIt() {
        open(PageListFragment(), "postTitle" to "Pages")
        waitForText("About us")
        rule.onNodeWithText("Shipping").assertExists()

        // The lowercase term is expected to keep "Shipping" and drop the other page.
        open(PageListFragment(), "searchValue" to "ship")
        waitForText("Shipping")
        rule.onNodeWithText("About us").assertDoesNotExist()
    }

    @Test
    fun aPageOpensItsDetailAndAMissingPageSaysSo() {
        open(PageListFragment())
        waitForText("About us")
        rule.onNodeWithText("About us").performClick()
        // A hidden progress bar marks the end of loading for the newly opened detail.
        waitFor { (top() as? PageDetailFragment)?.binding?.pageDetailView?.progressBar?.visibility == View.GONE }
        val detail = top() as PageDetailFragment
        // The page's HTML goes in through loadDataWithBaseURL, which the Robolectric shadow
        // records.
        assertTrue(shadowOf(detail.binding.pageDetailView.webView).lastLoadDataWithBaseURL.data.contains("A small shop"))

        val missing = open(PageDetailFragment(), "pageId" to "999", "pageTitle" to "Gone") as PageDetailFragment
        waitFor { missing.binding.pageDetailView.messageView.visibility == View.VISIBLE }
        // An unknown id shows the server's message in the message view.
        assertEquals("Invalid page ID.", missing.binding.pageDetailView.messageView.text.toString())
    }

    @Test
    fun leavingAFullscreenVideoShowsTheSystemBarsAgain() {
        val detail = open(PageDetailFragment(), "pageId" to "1", "pageTitle" to "About us") as PageDetailFragment
        val client = detail.binding.pageDetailView.webView.webChromeClient!!
        rule.runOnUiThread {
            // Showing and then hiding a custom view, as a fullscreen video does, must leave the
            // decor with no hidden system bars.
            client.onShowCustomView(View(rule.activity), WebChromeClient.CustomViewCallback {})
            client.onHideCustomView()
        }
        assertEquals(View.SYSTEM_UI_FLAG_VISIBLE, rule.activity.window.decorView.systemUiVisibility)
    }

    @Test
    fun blogCategoriesOpenSubLevelsAndACategoryItsPosts() {
        open(CategoryTreeFragment(), "postTitle" to "Blog categories")
        waitForText("Guides")
        rule.onNodeWithText("Guides").performClick()
        // A tapped category with children opens a new tree level marked by the is_subcategory
        // flag.
        waitFor { top() is CategoryTreeFragment && top()!!.arguments?.getBoolean("is_subcategory") == true }
        waitForText("Care tips")
        val bar = views(top()!!.requireView()).filterIsInstance<AMSTitleBar>().single() // the category's name, and Back by default
        // The title bar's second child is its title text, and its left button is Back.
        assertEquals(AMSTitleBar.LeftButtonType.BACK to "Guides", bar.leftButton to (bar.getChildAt(1) as TextView).text.toString())
        rule.onNodeWithText("Care tips").performClick()
        waitFor { top() is CategoryFragment }
        waitForText("Care tip 1")
    }

    @Test
    fun aSubLevelShowsItsOwnCategoriesAgainAfterADeeperOne() {
        open(CategoryTreeFragment(), "postTitle" to "Blog categories")
        waitForText("Guides")
        rule.onNodeWithText("Guides").performClick()
        waitForText("Care tips")
        val guides = top() as CategoryTreeFragment
        // Opens a deeper level by hand, using an item with one child, on top of the Guides level.
        rule.runOnUiThread { guides.onPageOpened(PageItem().apply { title = "Deeper"; children = arrayListOf(PageItem().apply { title = "Deepest"; description = "9" }) }) }
        waitForText("Deepest")
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        // Back must return to the same Guides instance, checked by identity, and that level must
        // show its own list again, not the deeper one's.
        waitFor { top() === guides }
        waitForText("Care tips")
        rule.onNodeWithText("Deepest").assertDoesNotExist()
    }

    @Test
    fun pageListsOpenWithTheirAdToggleOnAndNoAds() {
        val json = java.net.URL(server.baseUrl() + "/api/default").readText()
        // The regex allows spaces around the colon so the toggle is switched on whatever the JSON
        // spacing.
        ApiData.getInstance().saveDefaultData(rule.activity, json.replace(Regex("\"page_lists_toggle\"\\s*:\\s*0"), "\"page_lists_toggle\": 1"))
        open(PageListFragment())
        waitForText("About us")
        open(CategoryTreeFragment(), "postTitle" to "Blog categories")
        // Both lists must still load their rows with the toggle on.
        waitForText("Guides")
    }

    @Test
    fun postsListLoadsPageByPageAndSwitchesToGrid() {
        val list = open(BlogPostFragment(), "postTitle" to "Blog") as BlogPostFragment
        waitForText("Winter sale starts")
        // Scrolling down to "Care tip 20" makes the list fetch later pages, so the count below
        // covers more than the first page.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Care tip 20"))
        assertEquals(23, list.binding.postListView.pagingAdapter!!.itemCount)

        rule.onNodeWithText("Grid").performClick()
        rule.waitForIdle()
        // The Grid control switches the same list view into grid mode.
        assertTrue(list.binding.postListView.isGrid)
    }

    @Test
    fun aPostOpensItsDetailWithItsTags() {
        open(PostListFragment(), "url" to server.baseUrl() + "/api/blogs?categories=1", "postTitle" to "News")
        waitForText("Winter sale starts")
        rule.onNodeWithText("Winter sale starts").performClick()
        // The post body is drawn in classic TextViews inside customPageView, while the tags are
        // Compose nodes, hence the two separate waits.
        waitFor { (top() as? PostDetailFragment)?.let { views(it.binding.customPageView).any { v -> v is TextView && v.text.startsWith("Up to 25% off") } } == true }
        waitFor { runCatching { rule.onAllNodesWithText("sale", substring = true).fetchSemanticsNodes().isNotEmpty() }.getOrDefault(false) }
    }

    @Test
    fun customApiWebViewReloadsOnPullToRefresh() {
        // These arguments make the detail load a tag through a custom REST base instead of showing
        // a post.
        val detail = open(PostDetailFragment(), "custom_api" to true, "custom_api_page" to true, "rest_base" to "tags", "id" to "2") as PostDetailFragment
        val web = detail.binding.customApiWebView
        waitFor { web.visibility == View.VISIBLE }
        assertTrue(shadowOf(web.webView).lastLoadDataWithBaseURL.data.contains("Winter sale starts"))

        // onRefresh is called directly; it must load the tag's web address and stop the refresh
        // spinner.
        web.onRefresh()
        assertEquals(server.baseUrl() + "/tags/sale", shadowOf(web.webView).lastLoadedUrl)
        assertFalse(web.swipeRefreshLayout.isRefreshing)
    }

    @Test
    fun sideMenuOpensAPageList() {
        open(BlogFragment(), "fromBottom" to true)
        textView(rule.activity.getString(R.string.title_bar_menu)).performClick()
        // The menu opens at once, but its entries load later, so the wait covers both.
        waitFor { rule.activity.sideMenu.isOpen && views(rule.activity.window.decorView).any { it is TextView && it.text == "Pages" } }
        textView("Pages").performClick()
        rule.waitForIdle()
        assertFalse(rule.activity.sideMenu.isOpen)
        assertTrue(top() is PageListFragment)
        waitForText("About us")
    }

    /** Opens the side menu over the blog and taps its entry [title]. */
    private fun openFromSideMenu(title: String) {
        open(BlogFragment(), "fromBottom" to true)
        textView(rule.activity.getString(R.string.title_bar_menu)).performClick()
        // Waits only for the entry, since the menu's items arrive from the server.
        waitFor { views(rule.activity.window.decorView).any { it is TextView && it.text == title } }
        textView(title).performClick()
        rule.waitForIdle()
    }

    @Test
    fun aCustomTaxonomysItemOpensAsItsPostType() {
        openFromSideMenu("Cuisines")
        // The side menu entry lists the taxonomy's terms; a term opens its posts, and a post opens
        // as a detail.
        waitForText("Asian")
        rule.onNodeWithText("Italian").performClick()
        waitForText("Mushroom risotto")
        rule.onNodeWithText("Tomato pasta").performClick()
        waitFor { (top() as? PostDetailFragment)?.let { views(it.binding.customPageView).any { v -> v is TextView && v.text.startsWith("Boil pasta") } } == true }
    }

    @Test
    fun aCustomTaxonomysChildTermsShowUnderTheirParent() {
        openFromSideMenu("Recipes")
        waitForText("Asian")
        // Child terms must stay off the top level and appear only under their parent.
        rule.onNodeWithText("Pasta dishes").assertDoesNotExist()
        rule.onNodeWithText("Italian").performClick()
        waitForText("Pasta dishes")
        rule.onNodeWithText("Pasta dishes").performClick()
        waitForText("Tomato pasta")
        // The child term's list holds only its own posts.
        rule.onNodeWithText("Mushroom risotto").assertDoesNotExist()
    }

    @Test
    fun sideMenuSubLevelGoesBackAndCloseShutsTheMenu() {
        open(BlogFragment(), "fromBottom" to true)
        textView(rule.activity.getString(R.string.title_bar_menu)).performClick()
        waitFor { views(rule.activity.window.decorView).any { it is TextView && it.text == "Help  ›" } }
        // The two spaces and the arrow are part of an entry that has a sub-menu.
        textView("Help  ›").performClick()
        val sub = views(rule.activity.window.decorView).filterIsInstance<AMSSubSideMenuView>().single()
        // The sub-menu view holds a stack with one level, titled after the tapped entry.
        assertEquals(View.VISIBLE to "Help", sub.visibility to sub.menuStack.single().title)
        textView(rule.activity.getString(R.string.title_bar_back)).performClick()
        // Back pops that level and, with the stack empty, hides the sub-menu.
        assertEquals(View.GONE to 0, sub.visibility to sub.menuStack.size)
        textView(rule.activity.getString(R.string.content_close)).performClick()
        // Close shuts the whole side menu.
        assertFalse(rule.activity.sideMenu.isOpen)
    }

    @Test
    fun aWebPagesBackButtonClosesIt() {
        // The defaults endpoint is used only as some page the web view can load.
        val page = open(ExternalUrlFragment(), "url" to server.baseUrl() + "/api/default", "title" to "Site") as ExternalUrlFragment
        page.binding.titleBar.getChildAt(0).performClick() // ListAndBackClickListener default
        rule.waitForIdle()
        // With the default listener, Back leaves the web page and returns to the dashboard.
        assertTrue(top() is DashboardFragment)
    }
}
