package app.lormera.android.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import app.lormera.address.AccountFragment
import app.lormera.address.CartFragment
import app.lormera.address.DashboardFragment
import app.lormera.address.LoginFragment
import app.lormera.address.ProductCategoryFragment
import app.lormera.address.SettingsBottomSheet
import app.lormera.android.base.BaseActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.lormera.android.R
import app.lormera.android.network.ApiData
import callbacks.DismissListener
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * Hosts the shop's screens as a fragment stack under the bottom menu, handles their title bars'
 * left buttons and keeps the cart count.
 */
class HomeActivity : BaseActivity() {
    /**
     * Only updateCartCount changes it. It holds the last count given, as text.
     */
    var cartCount: String = "0"
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // The sum of the stored cart's quantities. A quantity that is not a number counts as 0, so
        // "2", "x", "3" gives "5".
        updateCartCount(ApiData.getCartProducts(this).sumOf { it.quantity.toIntOrNull() ?: 0 }.toString())
        findViewById<View>(R.id.menu_home).setOnClickListener { openBottomItem(DashboardFragment()) }
        findViewById<View>(R.id.menu_categories).setOnClickListener {
            // The whole category tree, as home's "See all" opens it (ToolbarClickListener case 0).
            val url = ApiData.getDefaultData(this).api_version_info?.api_ams_wc_get_all_categories?.apiUrl
            openBottomItem(ProductCategoryFragment(), "category_url" to "$url?category=", "category_title" to "Product Categories")
        }
        findViewById<View>(R.id.menu_cart).setOnClickListener { openBottomItem(CartFragment()) }
        findViewById<View>(R.id.menu_account).setOnClickListener { openBottomItem(AccountFragment()) }
        // The bottom menu shows on its own screens; a screen opened over them takes the whole height.
        supportFragmentManager.addOnBackStackChangedListener {
            findViewById<View>(R.id.bottom_menu).visibility = if (supportFragmentManager.backStackEntryCount == 0) View.VISIBLE else View.GONE
        }
        // Only on a fresh start. After recreation the fragment manager restores the stack, and
        // this would replace it.
        if (savedInstanceState == null) openBottomItem(DashboardFragment())
    }

    /** A bottom-menu item: its screen, marked fromBottom, replaces the stack. */
    fun openBottomItem(fragment: Fragment, vararg args: Pair<String, Any?>) =
        addFragment(fragment.apply { arguments = bundleOf("fromBottom" to true, *args) }, false)

    /** Shows the screen on top of the stack; with addToBackStack false it replaces the stack. */
    fun addFragment(fragment: Fragment, addToBackStack: Boolean) {
        if (!addToBackStack) {
            // A null name with INCLUSIVE pops every entry. Doing it at once means the replace
            // below lands on an empty stack.
            supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container, fragment)
            if (addToBackStack) {
                // The entry is named after the class. Nothing here pops by that name.
                addToBackStack(fragment.javaClass.name)
            }
        }.commit()
    }

    /** Closes the screen: the one below it shows again; at the root the exit sheet asks. */
    fun popFragment(fragment: Fragment) {
        // An empty back stack means a bottom-menu screen is showing, and that is the root.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            showExitSheet()
        }
    }

    /**
     * fragment is not used; back here is the same as BACK on the title bar.
     */
    fun handleBackPress(fragment: Fragment) = popFragment(fragment)

    /** Back on a screen of the bottom menu: back to the first screen, or the exit sheet there. */
    fun handleBottomBackPress() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            // Pops every entry, leaving the bottom-menu screen that is under them.
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } else {
            showExitSheet()
        }
    }

    /** The settings sheet's exit content: its Exit closes the app, Cancel only the sheet. */
    fun showExitSheet() = SettingsBottomSheet().apply {
        // "exit" picks which content the settings sheet shows.
        arguments = bundleOf("bottom_sheet_screen" to "exit")
        dismissCallback = object : DismissListener {
            override fun onDismissed() = Unit
            // finish() closes only this activity.
            override fun onConfirmed() = finish()
        }
    }.show(supportFragmentManager, "exit")

    /**
     * fragment is not used; Home acts like back on a bottom-menu screen.
     */
    fun onHomeClick(fragment: Fragment) = handleBottomBackPress()

    /** Signed in: the sign-in screen closes and the screen that opened it shows again. */
    fun onLoginFinished(fragment: LoginFragment) = popFragment(fragment)

    /** A title bar's left button: BACK closes the screen, MENU opens the side menu. */
    fun onTitleBarButtonClick(leftButton: AMSTitleBar.LeftButtonType?, fragment: Fragment) {
        if (leftButton == AMSTitleBar.LeftButtonType.BACK) {
            popFragment(fragment)
        } else if (leftButton == AMSTitleBar.LeftButtonType.MENU) {
            // The controller is built on the first use of sideMenu.
            sideMenu.open()
        }
    }

    /** The side menu: the shop's menu over the screens, opened by a MENU button. */
    val sideMenu by lazy { SideMenuController(this) }

    /**
     * True when the default data names a menu URL.
     */
    fun isMenuEnabled(): Boolean = sideMenu.isAvailable()

    fun onNetworkUnavailable() {
        Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show()
    }

    /** The cart count, shown on the title bars of the screens. */
    fun updateCartCount(count: String) {
        cartCount = count
        // Only fragments that already have a view get the new count; a null view is skipped.
        supportFragmentManager.fragments.forEach { fragment ->
            fragment.view?.let { root -> findTitleBars(root).forEach { it.setCartCount(count) } }
        }
    }

    /**
     * Walks the whole view tree depth first, so bars inside nested groups are found too.
     */
    private fun findTitleBars(view: android.view.View): List<AMSTitleBar> = when (view) {
        is AMSTitleBar -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { findTitleBars(view.getChildAt(it)) }
        else -> emptyList()
    }
}
