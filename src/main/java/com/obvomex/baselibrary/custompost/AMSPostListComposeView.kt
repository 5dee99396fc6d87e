/*
 * Hosts a Compose screen inside a FrameLayout that shows paged posts either in a two-column grid
 * or in a single column, under a row that switches between them. setPosts stores the flow in
 * Compose state. PostList collects it into LazyPagingItems, and Posts picks between a full-screen
 * loader, an error with retry, an empty message, or the cards followed by a footer. The view is
 * also the PostCardSettings that each ProductInfoContent card receives, so card colours, text
 * styles and the fallback item come from here.
 */
package com.obvomex.baselibrary.custompost

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.lormera.android.R
import app.productlist.PostCardSettings
import app.productlist.PostListListener
import app.productlist.ProductInfoContent
import app.productlist.ProductItem
import app.productlist.ReloadPostsAction
import app.productlist.ShowLoadingAction
import app.productlist.ToggleContent
import app.productlist.ToggleGridAction
import kotlinx.coroutines.flow.Flow
import compose.runComposable

/**
 * The post-list view: a grid/list switch over the posts' cards, loaded page by page from the
 * flow the screen sets ([setPosts]). The first load shows a loader, a failed one a retry, an empty
 * one a message; at the end of the loaded posts a "load more" asks for the next page. Taps go to
 * [listener]: a card to onItemClick, retry to onRetry, load more to onLoadMore.
 */
class AMSPostListComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), PostCardSettings {

    /**
     * Receives card taps through onItemClick. While it is null, those taps are dropped.
     */
    var listener: PostListListener? = null

    /** While set, the list's actions only update their own state. */
    var actionsLocked: Boolean = false

    /** While set, the grid/list switch is ignored. */
    var gridLocked: Boolean = false

    /**
     * Compose state: writing it through setGrid recomposes PostList and Posts, so the grid or list
     * is rebuilt. The list layout shows until it is set.
     */
    private var gridShown by mutableStateOf(false)
    /**
     * Stays null until setPosts runs. While it is null, only the switch row is drawn.
     */
    private var postsFlow: Flow<PagingData<ProductItem>>? by mutableStateOf(null)

    /** The loaded posts, once the list shows. */
    var pagingAdapter: LazyPagingItems<ProductItem>? = null
        /**
         * Posts assigns it on every composition, so it stays null until a flow is set and
         * composed.
         */
        private set

    /** Whether posts are laid out in a grid rather than a list. */
    val isGrid: Boolean get() = gridShown

    /**
     * Only writes the state. It does not look at gridLocked or tell layoutListener; refreshLayout
     * does the latter.
     */
    fun setGrid(grid: Boolean) {
        gridShown = grid
    }

    /** Told the layout (true for grid) after each switch. */
    var layoutListener: ((Boolean) -> Unit)? = null

    /** Lays the list out again after a switch. */
    fun refreshLayout() {
        // Asks the frame to measure and draw again, then reports the current gridShown, not the
        // requested one.
        requestLayout()
        invalidate()
        layoutListener?.invoke(gridShown)
    }

    /**
     * Writing the state recomposes PostList, which collects the new flow into fresh items.
     */
    fun setPosts(flow: Flow<PagingData<ProductItem>>) {
        postsFlow = flow
    }

    // The cards' look (PostCardSettings).
    override val showCard = true
    /**
     * Colours are handed over as the packed bits of Compose's Color (its ULong value)
     * reinterpreted as a Long, so Color(x.toULong()) gets the same colour back.
     */
    override val cardBackground = Color.White.value.toLong()
    override val borderColor = Color(0xFFEBEBEB).value.toLong()
    override val avatarBackground = Color(0xFFB0BEC5).value.toLong()
    override val authorNameColor = Color(0xFF1A1A1A).value.toLong()
    override val subtitleColor = Color(0xFF8A8A8A).value.toLong()
    override val featuredIconColor = Color(0xFF1F4E79).value.toLong()
    override val metaTextStyle = TextStyle(fontSize = 12.sp)
    override val titleTextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold)
    override val excerptTextStyle = TextStyle(fontSize = 14.sp)

    /** A post without its card: its title alone. */
    override fun defaultItem(product: ProductItem, composer: Composer, changed: Int) {
        // A null title shows as empty text. The tap goes through onItemClick, so actionsLocked
        // applies here too.
        composer.runComposable {
            Text(product.title ?: "", Modifier.fillMaxWidth().clickable { onItemClick(product) }.padding(12.dp))
        }
    }

    /**
     * Dropped while actionsLocked is set or when no listener is attached.
     */
    override fun onItemClick(product: ProductItem) {
        if (!actionsLocked) listener?.onItemClick(product)
    }

    init {
        // The ComposeView fills the frame and composes PostList once it is attached to a window.
        addView(ComposeView(context).apply { setContent { PostList() } }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    @Composable
    private fun PostList() {
        // Copied from gridShown at first composition only and handed to ToggleGridAction with this
        // view. Later writes to gridShown do not update it.
        val gridState = remember { mutableStateOf(gridShown) }
        Column(Modifier.fillMaxSize()) {
            // The whole row is the tap target, not just the switch.
            Row(
                Modifier.fillMaxWidth().clickable(onClick = ToggleGridAction(this@AMSPostListComposeView, gridState))
                    .padding(horizontal = 12.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(stringResource(R.string.content_grid), Modifier.padding(end = 8.dp))
                // The switch is drawn from gridShown, not from gridState.
                ToggleContent(gridShown).invoke(currentComposer, 0)
            }
            postsFlow?.let { Posts(it.collectAsLazyPagingItems()) }
        }
    }

    @Composable
    private fun Posts(items: LazyPagingItems<ProductItem>) {
        // Assigned as a side effect of composition, so it tracks the items currently drawn.
        pagingAdapter = items
        // Shared by the footer and the retry and load-more actions. While it is true, the footer
        // keeps showing its loader.
        val loading = remember { mutableStateOf(false) }
        val refresh = items.loadState.refresh
        // Reruns whenever the append or refresh state changes. For example, if append goes from
        // Loading to NotLoading while refresh is NotLoading, loading is reset to false.
        LaunchedEffect(items.loadState.append, refresh) {
            if (items.loadState.append !is LoadState.Loading && refresh !is LoadState.Loading) loading.value = false
        }
        when {
            // The three full-screen states apply only when there are no items. Once posts are on
            // screen, a refresh that is loading or failing keeps the list. Loading is checked
            // before Error.
            refresh is LoadState.Loading && items.itemCount == 0 -> Loader(Modifier.fillMaxSize())
            refresh is LoadState.Error && items.itemCount == 0 -> Message(R.string.content_error, R.string.content_retry, ReloadPostsAction(this, loading))
            refresh is LoadState.NotLoading && items.itemCount == 0 -> Message(R.string.content_no_posts, null, null)
            // Two columns. The footer spans the full row width through maxLineSpan.
            gridShown -> LazyVerticalGrid(GridCells.Fixed(2), Modifier.fillMaxSize()) {
                items(items.itemCount) { index -> Card(items, index) }
                item(span = { GridItemSpan(maxLineSpan) }) { Footer(items, loading) }
            }
            else -> LazyColumn(Modifier.fillMaxSize()) {
                items(items.itemCount) { index -> Card(items, index) }
                item { Footer(items, loading) }
            }
        }
    }

    @Composable
    private fun Card(items: LazyPagingItems<ProductItem>, index: Int) {
        // Reading items[index] also lets Paging know how far the list has scrolled, which triggers
        // further page loads. A null placeholder draws nothing.
        items[index]?.let { post ->
            Box(Modifier.padding(8.dp)) { ProductInfoContent(this@AMSPostListComposeView, post).invoke(currentComposer, 0) }
        }
    }

    /** After the last card: a loader while the next page loads, a retry when it failed, else "load more" while pages remain. */
    @Composable
    private fun Footer(items: LazyPagingItems<ProductItem>, loading: MutableState<Boolean>) {
        val append = items.loadState.append
        when {
            // The loader takes priority over the error, because this branch is checked first.
            append is LoadState.Loading || loading.value -> Loader(Modifier.fillMaxWidth())
            // Retry goes straight to the paging items, not to the listener.
            append is LoadState.Error -> Message(R.string.content_error, R.string.content_retry) { items.retry() }
            // Once the end of pagination is reached, no branch matches and the footer is empty.
            !append.endOfPaginationReached -> Text(
                stringResource(R.string.content_load_more),
                Modifier.fillMaxWidth().clickable(onClick = ShowLoadingAction(this, loading)).padding(16.dp)
            )
        }
    }

    @Composable
    private fun Loader(modifier: Modifier) {
        Box(modifier.padding(16.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
    }

    @Composable
    private fun Message(text: Int, action: Int?, onAction: (() -> Unit)?) {
        Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(stringResource(text))
            // The action text is drawn only when both a label and a handler are given. The empty
            // state passes neither.
            if (action != null && onAction != null) {
                Text(stringResource(action), Modifier.clickable(onClick = onAction).padding(16.dp))
            }
        }
    }
}
