package com.obvomex.baselibrary.custompost

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.productlist.PostListListener

/**
 * The maker's UI library list view: an optional header, a loading spinner and the list. The
 * screen sets its adapter and hears its events through the listener.
 */
class AMSPostListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    var headerView: View? = null
    var recyclerView: RecyclerView? = null
    var adapter: RecyclerView.Adapter<*>? = null
    var pagingAdapter: PagingDataAdapter<*, *>? = null
    var listener: PostListListener? = null
        private set
    val viewContext: Context? get() = context
    private var progressBar: ProgressBar? = null

    init {
        orientation = VERTICAL
    }

    /** Builds the header, the spinner and the list once. */
    fun setup() {
        if (recyclerView != null) return
        headerView = View(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, 0)) }
        progressBar = ProgressBar(context).apply { visibility = GONE }.also { addView(it) }
        recyclerView = RecyclerView(context).also {
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    fun setListener(listener: PostListListener) {
        this.listener = listener
    }

    fun startLoading() {
        progressBar?.visibility = VISIBLE
    }

    fun stopLoading() {
        progressBar?.visibility = GONE
    }
}
