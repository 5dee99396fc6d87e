/*
 * Builds a header row, holding a menu label and the app-name title, over a frame that stacks the
 * top-level entry list and an AMSSubSideMenuView, with the sub-menu hidden at first. setMenuItems
 * fills the top-level adapter. A tapped entry is reported through menuListener, or, when it has
 * children, it opens in the sub-menu, which replaces the list. The sub-menu's close event swaps
 * the two back before it is passed on, so after either step only one of them is visible.
 */
package com.obvomex.baselibrary.sidemenu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lormera.android.R
import menudata.SideMenuItem
import sidemenu.SideMenuCallback
import sidemenuadapters.SideMenuListener
import sidemenuadapters.SubMenuListAdapter

/**
 * The side menu: a header (its menu button goes to sideMenuCallback, its title to
 * menuListener.onHeaderClicked) over the top-level entries. An entry with sub-entries opens them
 * in the sub-menu view; any other entry goes to menuListener.onMenuItemClicked.
 */
class AMSSideMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    @JvmField
    var sideMenuCallback: SideMenuCallback? = null

    @JvmField
    var menuListener: SideMenuListener? = null

    val headerTitle = TextView(context).apply { textSize = 20f; text = context.getString(R.string.app_name) }
    private val topLevel = SubMenuListAdapter { item -> onItem(item) }
    private val list = RecyclerView(context)
    val subMenu = AMSSubSideMenuView(context)

    init {
        orientation = VERTICAL
        val pad = (16 * resources.displayMetrics.density).toInt()
        val header = LinearLayout(context).apply { setPadding(pad, pad, pad, pad) }
        header.addView(TextView(context).apply {
            text = context.getString(R.string.content_menu_icon)
            textSize = 20f
            setPadding(0, 0, pad, 0)
            setOnClickListener(app.lormera.address.SwitchingClickListener(this@AMSSideMenuView, 3))
        })
        header.addView(headerTitle.apply { setOnClickListener(app.lormera.address.NavigationClickListener(this@AMSSideMenuView, 4)) })
        addView(header)
        val area = FrameLayout(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = topLevel
        area.addView(list, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Both children fill the same frame, so the sub-menu covers the list's area, and
        // visibility decides which one shows.
        area.addView(subMenu.apply { visibility = View.GONE }, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(area, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        subMenu.menuListener = object : SideMenuListener {
            override fun onHeaderClicked() { menuListener?.onHeaderClicked() }
            override fun onCloseClicked() { menuListener?.onCloseClicked() }
            override fun onMenuItemClicked(item: SideMenuItem) { menuListener?.onMenuItemClicked(item) }
            // Restores the top-level list before telling the host, so the host sees the menu
            // already back at its first level.
            override fun onSubMenuClosed() {
                subMenu.visibility = View.GONE
                list.visibility = View.VISIBLE
                menuListener?.onSubMenuClosed()
            }
        }
    }

    /**
     * Replaces the whole entry list and redraws every row; an empty list leaves no entries.
     */
    fun setMenuItems(items: List<SideMenuItem>) {
        topLevel.items = items
        topLevel.notifyDataSetChanged()
    }

    private fun onItem(item: SideMenuItem) {
        // A null children list and an empty one both count as a leaf entry, which is reported
        // rather than opened.
        if (item.children.isNullOrEmpty()) {
            menuListener?.onMenuItemClicked(item)
        } else {
            // Clearing first makes the tapped entry the sub-menu's only level: a stack [A, B] left
            // from an earlier visit becomes [item] after open.
            subMenu.menuStack.clear()
            subMenu.open(item)
            list.visibility = View.GONE
            subMenu.visibility = View.VISIBLE
        }
    }

    companion object {
        @JvmField
        val index = 0

        @JvmField
        val initMarker = 0
    }
}
