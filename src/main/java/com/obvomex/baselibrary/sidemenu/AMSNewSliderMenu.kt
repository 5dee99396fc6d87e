/*
 * Builds a vertical white panel with a close label in a row across the top and an AMSSideMenuView
 * below it that takes all the remaining height. The inner menu's four callbacks are passed on
 * unchanged to this panel's menuListener. Each one reads the listener at call time, so the host
 * sets only that one listener and may replace it at any moment.
 */
package com.obvomex.baselibrary.sidemenu

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.lormera.android.R
import sidemenuadapters.SideMenuListener

/**
 * The sliding side-menu panel: a close button (menuListener.onCloseClicked) over the side menu,
 * which reports to the same listener.
 */
class AMSNewSliderMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val sideMenuView = AMSSideMenuView(context)

    @JvmField
    var menuListener: SideMenuListener? = null

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        // Because the panel is clickable, it consumes touches on its own empty areas, so they do
        // not reach views beneath it.
        isClickable = true
        // This is 16dp in pixels, truncated: a density of 2.625 gives 42.
        val pad = (16 * resources.displayMetrics.density).toInt()
        addView(TextView(context).apply {
            text = context.getString(R.string.content_close)
            gravity = Gravity.END
            setPadding(pad, pad, pad, 0)
            setOnClickListener(app.lormera.address.ListAndBackClickListener(this@AMSNewSliderMenu, 4))
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(sideMenuView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        sideMenuView.menuListener = object : SideMenuListener {
            override fun onHeaderClicked() { menuListener?.onHeaderClicked() }
            override fun onCloseClicked() { menuListener?.onCloseClicked() }
            override fun onSubMenuClosed() { menuListener?.onSubMenuClosed() }
            override fun onMenuItemClicked(item: menudata.SideMenuItem) { menuListener?.onMenuItemClicked(item) }
        }
    }

    companion object {
        @JvmField
        val initMarker = 0
    }
}
