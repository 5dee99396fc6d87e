/*
 * Fills a LazyColumn scope with one row per entry of the view's list and hands each row to
 * ListItemContent with the shared item and selected modifier refs.
 */
package app.pages

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import com.obvomex.baselibrary.custompages.AMSPageListComposeView
import kotlin.jvm.internal.Ref

class ListContent(
    private val view: AMSPageListComposeView,
    private val itemRef: Ref.ObjectRef<Modifier>,
    private val selectedRef: Ref.ObjectRef<Modifier>
) {
    fun invoke(scope: LazyListScope) {
        // The count is read once, when the scope is built. Each row then reads view.list by index,
        // so a list that shrinks before the rows compose can give an out-of-range index.
        val size = view.list.size
        val itemContent = ListItemContent(view, itemRef, selectedRef)
        // A null key means rows are identified only by their position.
        scope.items(size, null) { index ->
            itemContent.invoke(index)
        }
    }
}
