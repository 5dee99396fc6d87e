package app.productlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.lormera.android.R
import com.obvomex.baselibrary.custompost.AMSProductListComposeView
import com.obvomex.baselibrary.custompost.ProductListItem
import java.net.SocketTimeoutException
import compose.runComposable

/**
 * The product list view's content, in the compiled form its restart lambda
 * (ProductListComposeContent) calls again: the list of cells with, as the flags say, a loading
 * strip on top while it refreshes (header), the next page's loading or retry row at the end
 * (footer), the cells' sale badges (badge) and lines between the cells (divider).
 */
fun Content(
    view: AMSProductListComposeView,
    listState: LazyPagingItems<ProductItem>,
    showHeader: Boolean,
    showFooter: Boolean,
    showBadge: Boolean,
    showDivider: Boolean,
    composer: Composer,
    changed: Int
) {
    // The group key must stay the same across compositions so the runtime can match this group to
    // its saved state and restart scope.
    composer.startRestartGroup(-1_402_117_223)
    // Set before the body composes, so cells built from view read the current badge flag.
    view.showSaleBadge = showBadge
    composer.runComposable { ProductListBody(view, listState, showHeader, showFooter, showDivider) }
    // endRestartGroup gives null when nothing read in the group can change. Otherwise the lambda
    // runs Content again with the same arguments on invalidation.
    composer.endRestartGroup()?.updateScope(
        ProductListComposeContent(view, listState, showHeader, showFooter, showBadge, showDivider, changed)
    )
}

/**
 * While the first page loads: a spinner; when it failed: the timeout or no-network picture, which
 * a tap reloads; when the list is empty: the no-products picture; otherwise the cells. A pull
 * reloads the list after checking the network.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ProductListBody(
    view: AMSProductListComposeView,
    items: LazyPagingItems<ProductItem>,
    showHeader: Boolean,
    showFooter: Boolean,
    showDivider: Boolean
) {
    // Stored on the view so the reload action can refresh this adapter.
    view.pagingAdapter = items
    val refresh = items.loadState.refresh
    // Remembered so they outlive recomposition. loading is rewritten from the refresh state on
    // every pass.
    val loading = remember { mutableStateOf(false) }
    val connected = remember { mutableStateOf(true) }
    loading.value = refresh is LoadState.Loading
    // The indicator is never shown as refreshing (false). The spinner rows show progress instead.
    val pullState = rememberPullRefreshState(false, ProductListNetworkCheck(view, items, loading, connected))
    val haptic = LocalHapticFeedback.current
    Box(Modifier.fillMaxSize().pullRefresh(pullState)) {
        when {
            // Cells come before every other state, so a failed or running refresh keeps the old
            // rows on screen.
            items.itemCount > 0 -> LazyColumn(Modifier.fillMaxSize()) {
                // With rows already shown, a refresh adds a strip on top instead of replacing the
                // list.
                if (showHeader && refresh is LoadState.Loading) item { ProductListLoadingState(true) }
                val cell = ProductListItem(items, PaddingValues(0.dp), view, haptic)
                items(items.itemCount) { index ->
                    cell.invoke(this, index, currentComposer, 0)
                    if (showDivider) Divider()
                }
                if (showFooter) item { ProductListFooter(view, items.loadState.append) }
            }
            // Only a SocketTimeoutException counts as a timeout. Every other error gets the other
            // picture.
            refresh is LoadState.Error -> ProductListErrorContent(view, refresh.error is SocketTimeoutException)
            // The list counts as empty only once loading has finished and no pages remain. An
            // empty list still waiting on append falls through to the spinner.
            refresh is LoadState.NotLoading && items.loadState.append.endOfPaginationReached ->
                ProductListEmptyStates.noProductsState()
            else -> ProductListLoadingState(true)
        }
        PullRefreshIndicator(false, pullState, Modifier.align(Alignment.TopCenter))
    }
}

/** The row after the last cell: the next page loading, a retry after it failed, or a load-more. */
@Composable
private fun ProductListFooter(view: AMSProductListComposeView, append: LoadState) {
    // Once the end is reached and nothing is loading or failed, the footer draws nothing.
    when {
        append is LoadState.Loading -> ProductListLoadingState(true)
        append is LoadState.Error -> FooterButton(stringResource(R.string.product_list_retry), RetryProductsAction(view))
        !append.endOfPaginationReached -> FooterButton(stringResource(R.string.product_list_load_more), LoadMoreProductsAction(view))
    }
}

@Composable
private fun FooterButton(text: String, onClick: () -> Unit) {
    Text(text, Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp), textAlign = TextAlign.Center)
}

/** A spinner while [loading]; nothing otherwise. */
@Composable
fun ProductListLoadingState(loading: Boolean) {
    if (loading) {
        Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }
}
