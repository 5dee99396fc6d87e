package sidemenuadapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import menudata.SideMenuItem

/** Rows of side-menu entries: the title, and an arrow on an entry with sub-entries; a tap goes to [onClick]. */
open class SideMenuAdapter(private val onClick: (SideMenuItem) -> Unit) : RecyclerView.Adapter<SideMenuAdapter.Holder>() {
    /**
     * Replacing the list must be followed by a notify call, or the rows show the old entries.
     */
    @JvmField
    var items: List<SideMenuItem> = emptyList()

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // 16 dp in pixels: 48 px at density 3.0.
        val pad = (16 * parent.resources.displayMetrics.density).toInt()
        return Holder(TextView(parent.context).apply {
            setPadding(pad, pad, pad, pad)
            textSize = 16f
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // An entry with sub-entries gets a trailing arrow so it reads as one that opens further.
        holder.text.text = if (item.children.isNullOrEmpty()) item.title else "${item.title}  ›"
        // Every row reports its tap, with or without sub-entries; the caller decides what follows.
        holder.text.setOnClickListener { onClick(item) }
    }

    override fun getItemCount() = items.size
}

/** The entries as a list. */
class SubMenuListAdapter(onClick: (SideMenuItem) -> Unit) : SideMenuAdapter(onClick)

/** The entries as a grid (laid out by a grid layout manager). */
class SubMenuGridAdapter(onClick: (SideMenuItem) -> Unit) : SideMenuAdapter(onClick)
