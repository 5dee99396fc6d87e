package com.obvomex.baselibrary.custompost

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.productlist.PostListListener

/**
 * The post-list view. Here only what its list actions use: the listener, the locks and the
 * grid/list switch.
 */
class AMSPostListComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var listener: PostListListener? = null

    /** While set, the list's actions only update their own state. */
    var actionsLocked: Boolean = false

    /** While set, the grid/list switch is ignored. */
    var gridLocked: Boolean = false

    private var grid: Boolean = false

    /** Whether posts are laid out in a grid rather than a list. */
    val isGrid: Boolean get() = grid

    fun setGrid(grid: Boolean) {
        this.grid = grid
    }

    /** Lays the list out again after a switch. */
    fun refreshLayout() {
        requestLayout()
        invalidate()
    }
}
