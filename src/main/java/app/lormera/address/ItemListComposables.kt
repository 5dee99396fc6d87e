package app.lormera.address

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * The placeholder cells of the lazy grid and list helpers (LazyGridContentLambda,
 * LazyListContent): an empty text that holds the cell's place.
 */
object ItemListComposables {
    /**
     * Every cell gets the same empty placeholder; nothing is read from the items.
     */
    @Composable
    fun itemContent() = PlaceholderTextComposable()
}

/** LazyListContent's row at each index: the placeholder cell, whatever [items] holds. */
fun ItemsContent(items: SnapshotStateList<Int>): @Composable LazyItemScope.(Int) -> Unit = { ItemListComposables.itemContent() }
