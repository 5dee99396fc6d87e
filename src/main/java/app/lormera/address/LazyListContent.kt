package app.lormera.address

import androidx.compose.foundation.lazy.LazyListScope
import b1.u_2

class LazyListContent(
    private val items: u_2<Int>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The count is fixed at three, so three items are always emitted whatever the items state
        // holds.
        scope.items(
            count = 3,
            itemContent = ItemsContent(
                items = items
            )
        )
    }

}
