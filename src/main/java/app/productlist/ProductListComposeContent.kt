/*
 * Wraps a call to Content as a (Composer, Int) function. It holds the product view, the paged
 * items, four display flags and a changed-flag value, all captured when the object is built. Each
 * call passes the held values on, with the lowest bit of the stored flags set, and ignores the
 * incoming force argument.
 */
package app.productlist

import androidx.compose.runtime.Composer
import androidx.paging.compose.LazyPagingItems
import com.obvomex.baselibrary.custompost.AMSProductListComposeView

class ProductListComposeContent(
    private val view: AMSProductListComposeView,
    private val listState: LazyPagingItems<ProductItem>,
    private val showHeader: Boolean,
    private val showFooter: Boolean,
    private val showBadge: Boolean,
    private val showDivider: Boolean,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        force: Int
    ) {
        Content(
            view = view,
            listState = listState,
            showHeader = showHeader,
            showFooter = showFooter,
            showBadge = showBadge,
            showDivider = showDivider,
            composer = composer,
            changed = changedFlags or 1
        )
    }
}
