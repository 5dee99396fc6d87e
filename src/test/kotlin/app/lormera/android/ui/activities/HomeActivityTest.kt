/*
 * Builds HomeActivity against a newly started ShopServer in field initializers, then drives it
 * through view clicks, the back dispatcher and Compose nodes. ShopTestSupport.shown idles the main
 * looper before it reads the fragment container. Tests call it even when they ignore its result,
 * just to let pending transactions and dismissals run. views() flattens the view tree, so the
 * title bar, side menu and menu button can be found without ids.
 */
package app.lormera.android.ui.activities

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.lormera.address.AccountFragment
import app.lormera.address.CartFragment
import app.lormera.address.DashboardFragment
import app.lormera.address.ProductCategoryFragment
import app.lormera.address.ShopTestSupport
import app.lormera.android.R
import com.obvomex.baselibrary.sidemenu.AMSSideMenuView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** HomeActivity's shell: the bottom menu, back at the root (the exit sheet) and the side menu. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    /**
     * The empty rule hosts no content; it finds the exit sheet's Compose nodes in the activity's
     * window.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Kotlin runs property initializers in declaration order, so the server starts and baseUrl is
     * set before home is built on the next line.
     */
    private val server = ShopTestSupport.startShop(ApplicationProvider.getApplicationContext())
    private val home = ShopTestSupport.home()

    @After
    fun stop() = server.stop()

    private fun tap(id: Int) = home.findViewById<View>(id).performClick()

    /**
     * Depth-first and pre-order: each view comes before its children, and any view that isn't a
     * ViewGroup yields only itself. For example, a group with two TextViews gives three views.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun eachBottomMenuItemReplacesTheStackWithItsScreenFromBottom() {
        // Each item is tapped in turn, and the checks below run after every tap.
        for ((item, screen) in listOf(R.id.menu_categories to ProductCategoryFragment::class, R.id.menu_cart to CartFragment::class,
            R.id.menu_account to AccountFragment::class, R.id.menu_home to DashboardFragment::class)) {
            tap(item)
            val shown = ShopTestSupport.shown(home)!!
            assertEquals(screen, shown::class)
            // requireArguments throws if the screen got no arguments, so the fromBottom flag must
            // arrive as an argument set to true.
            assertTrue(shown.requireArguments().getBoolean("fromBottom"))
            // A back stack count of 0 after each tap shows that a bottom item replaces the stack
            // instead of pushing onto it.
            assertEquals(0, home.supportFragmentManager.backStackEntryCount)
            if (shown is ProductCategoryFragment) {
                // The URL home's "See all" opens; fromBottom gives it the menu button.
                assertEquals(server.baseUrl() + "/api/categories?category=", shown.requireArguments().getString("category_url"))
                // Takes the first AMSTitleBar in the fragment's own view tree and checks that its
                // left button is the menu type.
                assertEquals(AMSTitleBar.LeftButtonType.MENU, views(shown.requireView()).filterIsInstance<AMSTitleBar>().first().leftButton)
            }
        }
    }

    @Test
    fun backAtTheRootAsksAndOnlyExitClosesTheApp() {
        // Back with only the root screen shown opens the exit sheet instead of closing the
        // activity.
        home.onBackPressedDispatcher.onBackPressed()
        compose.onNodeWithText("Do you want to leave the app?").assertExists()
        compose.onNodeWithText("Cancel").performClick()
        // Idling the looper lets the Cancel dismissal commit, so the "exit" tag is gone by the
        // next line.
        ShopTestSupport.shown(home)
        assertNull(home.supportFragmentManager.findFragmentByTag("exit"))
        assertFalse(home.isFinishing)

        home.onBackPressedDispatcher.onBackPressed()
        ShopTestSupport.shown(home)
        compose.onAllNodesWithText("Exit")[1].performClick() // the heading, then the button
        assertTrue(home.isFinishing)
    }

    @Test
    fun backClosesAnOpenSideMenuAndItsHeaderGoesHome() {
        tap(R.id.menu_categories)
        ShopTestSupport.shown(home)
        // The menu button has no id to use, so it is found by its string resource text across the
        // whole window.
        val menuButton = views(home.window.decorView).filterIsInstance<TextView>().first { it.text == home.getString(R.string.title_bar_menu) }
        menuButton.performClick()
        // Back while the side menu is open closes only the menu: the categories screen stays and
        // no exit sheet appears.
        home.onBackPressedDispatcher.onBackPressed()
        assertFalse(home.sideMenu.isOpen)
        assertTrue(ShopTestSupport.shown(home) is ProductCategoryFragment)
        assertNull(home.supportFragmentManager.findFragmentByTag("exit"))

        menuButton.performClick()
        // single() requires exactly one side menu view in the window. Its header title leads to
        // DashboardFragment, and the menu closes.
        views(home.window.decorView).filterIsInstance<AMSSideMenuView>().single().headerTitle.performClick()
        assertTrue(ShopTestSupport.shown(home) is DashboardFragment)
        assertFalse(home.sideMenu.isOpen || home.isFinishing)
    }
}
