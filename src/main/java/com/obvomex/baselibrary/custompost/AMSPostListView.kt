package com.obvomex.baselibrary.custompost

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ProgressBar
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lormera.address.NavigationClickListener
import app.lormera.address.ToolbarClickListener
import app.lormera.address.ViewActionClickListener
import app.lormera.android.R
import app.productlist.CartActionListener
import app.productlist.PostListListener
import app.productlist.ProductItem

/**
 * The maker's UI library list view: an optional header (list and grid icons, filter, sort), a
 * loading spinner and the list. The screen sets its adapter and hears its items' events through
 * postListener, its filter and sort through listener.
 */
class AMSPostListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    var headerView: View? = null
    var recyclerView: RecyclerView? = null
    var adapter: RecyclerView.Adapter<*>? = null
    var pagingAdapter: PagingDataAdapter<ProductItem, *>? = null

    /** The paged adapter under the name the product screen's collector (PagingDataCollectorAdapter) uses. */
    var postListAdapter by this::pagingAdapter
    var postListener: PostListListener? = null
        private set

    /** Hears the header's filter and sort buttons. */
    @JvmField
    var listener: CartActionListener? = null

    /** Cards in a grid (two a row) rather than a list. */
    @JvmField
    var isGridView = false

    @JvmField
    var listImage: ImageView? = null

    @JvmField
    var gridImage: ImageView? = null
    val viewContext: Context? get() = context
    private var progressBar: ProgressBar? = null

    init {
        orientation = VERTICAL
    }

    /** Builds the header, the spinner and the list once. */
    fun setup() {
        // A second call does nothing once the list exists.
        if (recyclerView != null) return
        val header = LinearLayout(context)
        // The list icon starts selected, matching isGridView's default of false.
        listImage = ImageView(context).apply { setImageDrawable(getIcon(R.drawable.menu_list_select)) }
        gridImage = ImageView(context).apply { setImageDrawable(getIcon(R.drawable.menu_grid)) }
        listImage!!.setOnClickListener(ViewActionClickListener(this, 2))
        // The icons are updated first, then the cards are laid out again with two columns.
        gridImage!!.setOnClickListener { isGridView = true; refreshView(); refreshList() }
        header.addView(listImage)
        header.addView(gridImage)
        header.addView(TextView(context).apply { setText(R.string.post_list_filter); setOnClickListener(ToolbarClickListener(this@AMSPostListView, 1)) })
        header.addView(TextView(context).apply { setText(R.string.post_list_sort); setOnClickListener(NavigationClickListener(this@AMSPostListView, 3)) })
        headerView = header.also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }
        progressBar = ProgressBar(context).apply { visibility = GONE }.also { addView(it) }
        recyclerView = RecyclerView(context).also {
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    fun setListener(listener: PostListListener) {
        this.postListener = listener
        // listener is set only when the post listener also implements CartActionListener.
        // Otherwise it is cleared to null.
        this.listener = listener as? CartActionListener
    }

    fun getIcon(id: Int): Drawable? = context.getDrawable(id)

    /** Lays the cards out again as isGridView says. */
    fun refreshList() {
        val list = recyclerView ?: return
        // A new layout manager is set on each call: two columns for grid, one for list.
        list.layoutManager = if (isGridView) GridLayoutManager(context, 2) else LinearLayoutManager(context)
        // The paged adapter takes precedence. The plain adapter is used only when no paged adapter
        // is set.
        list.adapter = pagingAdapter ?: adapter
    }

    /** The header shows the layout in use: its icon selected, the other plain. */
    fun refreshView() {
        listImage?.setImageDrawable(getIcon(if (isGridView) R.drawable.menu_list else R.drawable.menu_list_select))
        gridImage?.setImageDrawable(getIcon(if (isGridView) R.drawable.menu_grid_select else R.drawable.menu_grid))
    }

    fun startLoading() {
        progressBar?.visibility = VISIBLE
    }

    fun stopLoading() {
        progressBar?.visibility = GONE
    }

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0

        @JvmField
        val initMarker = 0
    }
}
