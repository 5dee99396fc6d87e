/*
 * Shows a list of suggestion strings, each row with the text and an icon at the end. A tap on the
 * text passes the adapter and the item to ListItemClick. A tap on the icon passes the adapter and
 * the row's position to RemoveItemClick, then redraws every row. items is a var, so the list can
 * be replaced.
 */
package app.dashboard.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lormera.android.R

class SearchSuggestionAdapter(
    @JvmField var items: ArrayList<String>,
    @JvmField val context: Context,
    @JvmField val query: String,
    @JvmField val onItemClick: (String) -> Unit
) : RecyclerView.Adapter<SearchSuggestionAdapter.SuggestionViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        // position is captured by the icon's listener, so it is the row's position at the time of
        // this bind.
        val item = items[position]
        holder.titleView.apply {
            text = item
            setOnClickListener {
                ListItemClick(0, this@SearchSuggestionAdapter, item).onClick(it)
            }
        }
        holder.arrowView.setOnClickListener {
            RemoveItemClick(this@SearchSuggestionAdapter, position).onClick(it)
            // Rebinding every row gives each icon listener a position from the current list, not
            // one left over from an earlier bind.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.menu_search_list, parent, false)
        return SuggestionViewHolder(view)
    }

    /**
     * Looks up the text and icon views once, when the holder is created.
     */
    class SuggestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.tv_search)
        val arrowView: ImageView = itemView.findViewById(R.id.iv_search_end)
    }
}
