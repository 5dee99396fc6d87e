package com.obvomex.baselibrary.custompages

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.pages.PageCallbacks
import callbacks.BaseFragmentCallbacks
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * The maker's page list view: a title bar, the top and bottom ad places and a list of pages (here
 * product categories). A tap on a row opens it (PageCallbacks.openPage); the arrow of a row with
 * children opens its children (openSubPages). The title bar's buttons go to the same listener.
 */
class AMSPageListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val titleBar = AMSTitleBar(context)
    private val topAdView = LinearLayout(context)
    private val bottomAdView = LinearLayout(context)

    /** The list's own pull-to-refresh, around the rows. */
    var swipeRefreshLayout: SwipeRefreshLayout? = SwipeRefreshLayout(context)
        private set
    val pageItemsRecycler = RecyclerView(context)

    /** Shown in place of the rows when there is nothing to show. */
    var emptyImage: ImageView? = ImageView(context).apply { visibility = GONE }
        private set

    private var pageListener: PageCallbacks? = null
    private val rows = ArrayList<AMSPageListValue>()

    init {
        orientation = VERTICAL
        addView(titleBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(topAdView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val body = FrameLayout(context)
        pageItemsRecycler.layoutManager = LinearLayoutManager(context)
        pageItemsRecycler.adapter = RowAdapter()
        // The recycler is the refresh layout's only child, so pull-to-refresh wraps the rows
        // alone.
        swipeRefreshLayout!!.addView(pageItemsRecycler)
        body.addView(swipeRefreshLayout, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The empty image sits centred over the list in the same frame and starts GONE.
        body.addView(emptyImage, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(body, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(bottomAdView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun getTopAdView(): LinearLayout = topAdView

    fun getBottomAdView(): LinearLayout = bottomAdView

    fun setLeftButton(button: AMSTitleBar.LeftButton) = titleBar.setLeftButton(button)

    fun setRightButton(button: AMSTitleBar.RightButton) = titleBar.setRightButton(button)

    fun setTitleHeading(title: String) = titleBar.setTitleBarHeading(title)

    /** The cart count on the title bar's cart button; a hidden badge shows no count. */
    fun setCartBadge(visibility: Int, count: String) = titleBar.setCartCount(if (visibility == View.VISIBLE) count else "0")

    /** Rows and title bar buttons report to [listener]. */
    fun setPageListener(listener: PageCallbacks) {
        pageListener = listener
        titleBar.setTitleBarListener(object : BaseFragmentCallbacks {
            override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton?) {
                // A null button type is dropped, and the listener is not called.
                listener.setTitleBarListener(buttonType ?: return)
            }

            override fun onRightButtonClick(buttonType: AMSTitleBar.RightButton?) {
                listener.setTitleBarMenu(buttonType ?: return)
            }
        })
    }

    /** Shows these rows in place of the ones on show. */
    fun setCategoryList(list: ArrayList<AMSPageListValue>) {
        // The rows are copied into this view's own list, so later changes to the caller's list
        // need another call to show.
        rows.clear()
        rows.addAll(list)
        // The whole list is redrawn, with no per-row changes.
        pageItemsRecycler.adapter?.notifyDataSetChanged()
    }

    private class RowHolder(val row: LinearLayout, val title: TextView, val arrow: TextView) : RecyclerView.ViewHolder(row)

    private inner class RowAdapter : RecyclerView.Adapter<RowHolder>() {
        override fun getItemCount() = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
            val row = LinearLayout(parent.context).apply {
                orientation = HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            }
            // setPadding takes pixels, so 32 is not scaled for screen density.
            val title = TextView(parent.context).apply { setPadding(32, 32, 32, 32) }
            val arrow = TextView(parent.context).apply { text = "›"; setPadding(32, 32, 32, 32) }
            row.addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            row.addView(arrow)
            return RowHolder(row, title, arrow)
        }

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            val item = rows[position]
            holder.title.text = item.title
            // Listeners are set again on each bind, so a recycled row reports the item now at its
            // position.
            holder.row.setOnClickListener { pageListener?.openPage(item) }
            holder.arrow.visibility = if (item.children.isNullOrEmpty()) GONE else VISIBLE
            // The arrow has its own click listener, so a tap on it opens the children only and not
            // the page.
            holder.arrow.setOnClickListener { pageListener?.openSubPages(item) }
        }
    }
}
