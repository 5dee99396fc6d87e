/*
 * Keeps the open menu in two fields, panel and menu, which open() sets together and close() clears
 * together, plus a back callback that is registered only while they are set. open() builds a
 * dimmed full-screen scrim holding the slider at 80% of the screen width, adds it over the
 * activity's content, then loads the menu JSON in the activity's lifecycleScope and fills the
 * slider when the reply arrives. The slider's callbacks map an entry's type to a screen, close the
 * menu and hand that screen to HomeActivity.
 */
package app.lormera.android.ui.activities

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.lormera.android.network.ClientConfig
import androidx.lifecycle.lifecycleScope
import app.lormera.address.BlogFragment
import app.lormera.address.CategoryFragment
import app.lormera.address.DashboardFragment
import app.lormera.address.ExternalUrlFragment
import app.lormera.address.PageDetailFragment
import app.lormera.address.PageListFragment
import app.lormera.address.TaxonomyListFragment
import app.lormera.address.CategoryTreeFragment
import app.lormera.address.PostDetailFragment
import app.lormera.android.network.ApiData
import app.lormera.di.ApiSettings
import app.lormera.di.ServiceLocator
import app.lormera.repository.MenuDataCoroutine
import app.lormera.repository.MenuRepository
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obvomex.baselibrary.sidemenu.AMSNewSliderMenu
import kotlinx.coroutines.launch
import menudata.SideMenuItem
import resource.Resource
import sidemenu.SideMenuCallback
import sidemenuadapters.SideMenuListener

/**
 * HomeActivity's side menu: the shop's menu (from the menu URL of the default data), shown as a
 * sliding panel over the screens. An entry opens its screen on top of the stack and closes the
 * menu; the header goes to the bottom menu's Home.
 */
class SideMenuController(private val activity: HomeActivity) : SideMenuListener, SideMenuCallback {
    /**
     * The scrim holding the slider; it is non-null exactly while the menu is shown.
     */
    private var panel: FrameLayout? = null
    /**
     * Kept for the menu load that finishes later; close() nulls it, so a reply that arrives after
     * closing is dropped.
     */
    private var menu: AMSNewSliderMenu? = null

    val isOpen: Boolean get() = panel != null

    /** While the menu is open, system back closes it (ahead of the screens' own back handling). */
    private val back = object : OnBackPressedCallback(true) {
        // close() removes this callback, so the next back press reaches the screens again.
        override fun handleOnBackPressed() = close()
    }

    /** The shop names a menu in its default data. */
    fun isAvailable(): Boolean = try {
        // Any exception while reading the default data counts as having no menu.
        !menuUrl().isNullOrEmpty()
    } catch (e: Exception) {
        false
    }

    /**
     * Null when the default data has no api_version_info, no menu entry or no apiUrl.
     */
    private fun menuUrl() = ApiData.getDefaultData(activity).api_version_info?.api_ams_wc_get_menu?.apiUrl

    /** Shows the panel and loads the menu into it. */
    fun open() {
        // Already open: a second call would add a second scrim and a second back callback.
        if (panel != null) return
        val slider = AMSNewSliderMenu(activity).apply { menuListener = this@SideMenuController }
        slider.sideMenuView.sideMenuCallback = this
        // For example, a screen 1080 pixels wide gives a slider 864 pixels wide.
        val width = (activity.resources.displayMetrics.widthPixels * 0.8).toInt()
        val scrim = FrameLayout(activity).apply {
            setBackgroundColor(Color.argb(96, 0, 0, 0))
            setOnClickListener { close() }
            addView(slider, FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        // Added as the last child of the content view, so it draws over the screens and the bottom
        // menu.
        activity.findViewById<ViewGroup>(android.R.id.content).addView(scrim, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        panel = scrim
        menu = slider
        // The most recently added enabled callback runs first, so back closes the menu before any
        // screen sees it.
        activity.onBackPressedDispatcher.addCallback(activity, back)
        // Without a URL the panel stays open but empty.
        val url = menuUrl() ?: return
        activity.lifecycleScope.launch {
            val repository = MenuRepository(ServiceLocator.createApi(ApiSettings()))
            val result = repository.safeApiCall { MenuDataCoroutine(repository, url, ClientConfig.clientId)() }
            // Any result other than Success is reported as no network.
            if (result is Resource.Success) {
                val type = object : TypeToken<List<SideMenuItem>>() {}.type
                // menu is null if the panel closed before the reply came; then nothing is filled.
                menu?.sideMenuView?.setMenuItems(Gson().fromJson<List<SideMenuItem>>(result.value, type))
            } else {
                activity.onNetworkUnavailable()
            }
        }
    }

    fun close() {
        panel?.let { (it.parent as? ViewGroup)?.removeView(it) }
        panel = null
        menu = null
        back.remove()
    }

    override fun onMenuItemClicked(item: SideMenuItem) {
        val title = item.title ?: ""
        // An unknown type gives null, so the menu closes and no screen opens; object_id is passed
        // as text, or as null when it is missing.
        val fragment: Fragment? = when (item.type) {
            "pages" -> PageListFragment().withArgs("postTitle" to title)
            "blog" -> BlogFragment().withArgs("postTitle" to title)
            "blog_categories" -> CategoryTreeFragment().withArgs("postTitle" to title)
            "taxonomy_tree" -> CategoryTreeFragment().withArgs(
                "custom_api" to true, "post_type" to item.post_type, "rest_base" to item.rest_base,
                "slug" to item.rest_base, "postTitle" to title
            )
            "taxonomy" -> TaxonomyListFragment().withArgs(
                "custom_api" to true, "post_type" to item.post_type, "rest_base" to item.rest_base,
                "slug" to item.rest_base, "item_type" to item.item_type, "postTitle" to title
            )
            "page" -> PageDetailFragment().withArgs("pageId" to item.object_id?.toString(), "pageTitle" to title)
            "post" -> PostDetailFragment().withArgs("fromPost" to true, "postId" to item.object_id?.toString(), "postTitle" to title)
            "category" -> CategoryFragment().withArgs("categories" to item.object_id?.toString(), "category_title" to title)
            "url" -> ExternalUrlFragment().withArgs("url" to item.url, "title" to title)
            else -> null
        }
        // The menu closes first, then the screen goes onto the back stack, so back returns to the
        // screen below it.
        close()
        fragment?.let { activity.addFragment(it, true) }
    }

    override fun onHeaderClicked() {
        close()
        // openBottomItem clears the whole back stack and shows Home as a bottom screen.
        activity.openBottomItem(DashboardFragment())
    }

    override fun onCloseClicked() = close()

    /** The sub-menu closed: the panel shows the top level again (the view does that itself). */
    override fun onSubMenuClosed() = Unit

    /** The menu's own menu button closes it. */
    override fun onMenuClick() = close()

    /**
     * Replaces any arguments the fragment had and returns the fragment itself.
     */
    private fun Fragment.withArgs(vararg args: Pair<String, Any?>) = apply { arguments = bundleOf(*args) }
}
