/*
 * A paging adapter for the app list: PagingData supplies AppItem pages, Diff matches rows by id,
 * and each bound row loads its icon with Glide and forwards taps to clickHandler. Load-state
 * changes reach the listener registered through setItemListener.
 */
package myapps

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lormera.android.R
import apps.AppItem
import com.bumptech.glide.Glide

/**
 * The store owner's apps, page by page: a cell (icon and name) when the list is a grid, a row
 * (icon, name and technology) otherwise. A tap hands the app to the click handler.
 */
class MyAppsGridAdapter(
    private val context: Context,
    private val clickHandler: (AppItem) -> Unit
) : PagingDataAdapter<AppItem, MyAppsGridAdapter.Holder>(Diff) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.appIcon)
        val name: TextView = view.findViewById(R.id.appName)
        /**
         * Nullable because a layout without appTechnology yields no view, and binding then skips
         * the technology text.
         */
        val technology: TextView? = view.findViewById(R.id.appTechnology)
    }

    /** Follows the list's load states (see MyAppsItemListener). */
    fun setItemListener(listener: (CombinedLoadStates) -> Unit) = addLoadStateListener(listener)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // Decided per holder at creation from the parent's layout manager at that moment; a parent
        // that is not a RecyclerView, or has a non-grid manager, gets the list row.
        val grid = (parent as? RecyclerView)?.layoutManager is GridLayoutManager
        val layout = if (grid) R.layout.item_my_app_grid else R.layout.item_my_app_list
        return Holder(LayoutInflater.from(context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // getItem returns null for a placeholder not yet loaded; the holder is then left as it
        // was.
        val item = getItem(position) ?: return
        holder.name.text = item.appName
        holder.technology?.text = item.technology
        Glide.with(context).load(item.image).placeholder(R.drawable.ic_my_app).into(holder.icon)
        holder.itemView.setOnClickListener { clickHandler(item) }
    }

    private object Diff : DiffUtil.ItemCallback<AppItem>() {
        override fun areItemsTheSame(oldItem: AppItem, newItem: AppItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: AppItem, newItem: AppItem) = oldItem == newItem
    }
}
