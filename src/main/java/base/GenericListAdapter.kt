/*
 * Lets one RecyclerView adapter serve any item type: each row is inflated from layoutId, and all
 * binding is delegated to onBind with the position, the item, the full list and the row view.
 */
package base

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class GenericListAdapter<T>(

    val layoutId: Int,

    var items: List<T>,

    val disableRecycling: Boolean = false,

    val onBind: (Int, T, List<T>, View) -> Unit

    ) : RecyclerView.Adapter<GenericListAdapter.GenericViewHolder>(){

    /**
     * Updates the adapter's data set and notifies the adapter that
     * the data set has changed.
     *
     * @param newItems The new list of items to set.
     */
    @SuppressLint("NotifyDataSetChanged")
    @JvmName("updateItems")
    fun setItems(newItems: List<T>) {
        this.items = newItems
        // Redraws every row, since no diff is computed between the old and new lists.
        notifyDataSetChanged()
    }

    final override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): GenericViewHolder =

        LayoutInflater.from (

            parent.context

        ).inflate (

            layoutId,

            parent,

            false

        ).let ( ::GenericViewHolder )

    final override fun getItemCount ( ): Int =
        items.size

    final override fun onBindViewHolder (

        holder: GenericViewHolder,

        position: Int

    ) {

        // Applied on each bind while the flag is set, which keeps these holders out of the
        // recycled view pool.
        if ( disableRecycling )
            holder.setIsRecyclable ( false )

        // items is read at bind time, so rows bound after setItems see the new list.
        onBind(

            position,

            items[position],

            items,

            holder.itemView

        )

    }

    class GenericViewHolder (

        itemView: View

    ) : RecyclerView.ViewHolder ( itemView )

}
