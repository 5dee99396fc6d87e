package com.obvomex.baselibrary.sidemenu

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lormera.android.R
import menudata.SideMenuItem
import sidemenuadapters.SideMenuListener
import sidemenuadapters.SubMenuGridAdapter
import sidemenuadapters.SubMenuListAdapter

/**
 * The side menu's sub-levels: the open entry's title over its sub-entries (a list, or a grid when
 * [useGrid]). [menuStack] is the path of open entries, its last one shown; back goes up one level,
 * and from the top level closes the sub-menu (menuListener.onSubMenuClosed).
 */
class AMSSubSideMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, useGrid: Boolean = false) :
    LinearLayout(context, attrs) {

    /**
     * The last entry is the one shown. AMSSideMenuView clears this before it opens a new top-level
     * entry.
     */
    @JvmField
    val menuStack = ArrayList<SideMenuItem>()

    @JvmField
    var listAdapter: SubMenuListAdapter? = null

    @JvmField
    var gridAdapter: SubMenuGridAdapter? = null

    @JvmField
    var menuListener: SideMenuListener? = null

    private val titleView = TextView(context).apply { textSize = 18f }

    init {
        orientation = VERTICAL
        val pad = (16 * resources.displayMetrics.density).toInt()
        val header = LinearLayout(context).apply { setPadding(pad, pad, pad, pad) }
        header.addView(TextView(context).apply {
            text = context.getString(R.string.title_bar_back)
            setPadding(0, 0, pad, 0)
            setOnClickListener(app.lormera.address.ListAndBackClickListener(this@AMSSubSideMenuView, 5))
        })
        header.addView(titleView)
        addView(header)
        val list = RecyclerView(context)
        // useGrid is fixed at construction, so exactly one of the two adapters is ever set. The
        // grid has two columns.
        if (useGrid) {
            gridAdapter = SubMenuGridAdapter(::onItem)
            list.layoutManager = GridLayoutManager(context, 2)
            list.adapter = gridAdapter
        } else {
            listAdapter = SubMenuListAdapter(::onItem)
            list.layoutManager = LinearLayoutManager(context)
            list.adapter = listAdapter
        }
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun setTitleName(title: String) {
        titleView.text = title
    }

    /** Shows [item]'s sub-entries, one level below the one shown. */
    fun open(item: SideMenuItem) {
        // The entry is pushed before it is shown, so the stack's last entry always matches the
        // screen.
        menuStack.add(item)
        show(item)
    }

    private fun onItem(item: SideMenuItem) {
        // An entry with sub-entries goes down a level. Any other entry goes to the listener.
        if (!item.children.isNullOrEmpty()) open(item) else menuListener?.onMenuItemClicked(item)
    }

    private fun show(item: SideMenuItem) {
        // A null title shows as empty.
        setTitleName(item.title ?: "")
        // Null children show an empty level.
        val children = item.children ?: ArrayList()
        // The return stops once the list adapter is filled. Only one adapter exists, so the grid
        // line runs only in grid mode.
        listAdapter?.let { it.items = children; it.notifyDataSetChanged(); return }
        gridAdapter?.let { it.items = children; it.notifyDataSetChanged() }
    }

    /** Up one level, or out of the sub-menu from its top level. */
    fun back() = app.lormera.address.ListAndBackClickListener(this, 5).onClick(this)

    companion object {
        @JvmField
        val initMarker = 0
    }
}
