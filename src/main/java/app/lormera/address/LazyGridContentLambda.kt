/*
 * Fills a lazy grid with a single item showing ItemListComposables.itemContent.
 */
package app.lormera.address

import androidx.compose.foundation.lazy.grid.LazyGridScope

object LazyGridContentLambda : Function1<LazyGridScope, Unit> {
    override fun invoke(lazyGrid: LazyGridScope) {
        lazyGrid.item {
            ItemListComposables.itemContent()
        }
    }
}
