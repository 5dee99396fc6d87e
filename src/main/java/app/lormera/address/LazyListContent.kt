/*
 * Fills a lazy list with exactly three rows, each drawn by ItemsContent over the shared snapshot
 * list, whatever that list's size.
 */
package app.lormera.address

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateList

class LazyListContent(
    private val items: SnapshotStateList<Int>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(
            count = 3,
            itemContent = ItemsContent(
                items = items
            )
        )
    }

}
