// Stand-in: o4.a_2 is paging-compose's LazyPagingItems; c(index) hands on to the real get(index), c.e() to refresh().
package o4

import androidx.paging.compose.LazyPagingItems

class a_2<T : Any>(@JvmField val items: LazyPagingItems<T>) {
    /** items[index]: the item, or null while its page loads. */
    fun c(index: Int): T? = items[index]

    /** LazyPagingItems' differ, as the list actions reach it; its e() is refresh(). */
    val c: Differ get() = Differ(items)

    class Differ(private val items: LazyPagingItems<*>) {
        /** refresh(): loads the list again from its first page. */
        fun e() = items.refresh()
    }
}
