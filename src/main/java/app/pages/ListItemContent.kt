/*
 * Draws one list row: it fetches the entry at an index in the view's list and renders it with
 * PageItemRow, passing the current item and selected modifiers from the shared refs.
 */
package app.pages

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.obvomex.baselibrary.custompages.AMSPageListComposeView
import kotlin.jvm.internal.Ref

class ListItemContent(
    private val view: AMSPageListComposeView,
    private val itemRef: Ref.ObjectRef<Modifier>,
    private val selectedRef: Ref.ObjectRef<Modifier>
) {
    @Composable
    operator fun invoke(index: Int) {
        // Every entry must be a PageItem; any other type throws ClassCastException.
        val item = view.list[index] as PageItem
        view.PageItemRow(item, itemRef.element, selectedRef.element)
    }
}
