package com.obvomex.baselibrary.custompages

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.lormera.android.R
import app.pages.ComposeCallAction
import app.pages.PageEvents
import app.pages.PageItem
import app.pages.PageListBody
import app.pages.TimeoutClickAction
import callbacks.BaseFragmentCallbacks
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import formatters.formatHtml
import kotlin.jvm.internal.Ref
import compose.runComposable

/** A page-list row under the maker's name for it. */
typealias AMSPageListValue = PageItem

/**
 * The page-list screen view: a title bar, the two ad places and, between them, the list of pages
 * (a row with children opens them, any other row is clicked), or the state in its place (loading,
 * no network, timeout, error, nothing to show). The list is either set whole ([setPageItems]) or
 * drawn page by page from paging items ([setPagingItems]) by a ComposeView the screen puts inside
 * this view.
 */
class AMSPageListComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** What the list area shows instead of the rows. */
    enum class State { NONE, LOADING, NO_NETWORK, TIMEOUT, ERROR, EMPTY }

    /**
     * The title bar's left-button taps are passed on to [listener] only when it is set.
     */
    private val titleBar = AMSTitleBar(context)
    private val topAd = LinearLayout(context).apply { orientation = VERTICAL }
    private val bottomAd = LinearLayout(context).apply { orientation = VERTICAL }
    private val content = FrameLayout(context)
    private val composeView = ComposeView(context)

    var listener: PageEvents? = null
    var pageContext: Context? = context
    var isRefreshEnabled: Boolean = true
    var listBackgroundColor: Color = Color.White
    var isDataLoaded: Boolean = false

    /** The rows of the whole-list form. */
    var list: List<*> by mutableStateOf(emptyList<PageItem>())
        private set

    var state: State by mutableStateOf(State.NONE)
        private set

    /** Counts the loads asked for with the loader, so the paged form loads again. */
    private var reloads by mutableIntStateOf(0)
    private var paged by mutableStateOf(false)
    private var selected: PageItem? by mutableStateOf(null)

    val topAdView: LinearLayout @JvmName("topAdView") get() = topAd
    val bottomAdView: LinearLayout @JvmName("bottomAdView") get() = bottomAd

    /** The view the owners' pages observer fills. */
    val pagesAdapter: AMSPageListComposeView get() = this

    init {
        orientation = VERTICAL
        addView(titleBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(topAd, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(bottomAd, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // The compose view is always the first child of the list area, and the screen's own views
        // follow it. [show] relies on this order.
        content.addView(composeView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        titleBar.setTitleBarListener(object : BaseFragmentCallbacks {
            override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButton?) {
                leftButton?.let { listener?.setTitleBarListener(it) }
            }
        })
        // The holders are made once, so every recomposition of the body gets the same two holders.
        val itemModifier = Ref.ObjectRef<Modifier>().apply { element = Modifier.fillMaxWidth() }
        val selectedModifier = Ref.ObjectRef<Modifier>().apply { element = Modifier.background(Color(0xFFEAF1F8)) }
        composeView.setContent {
            // The whole-list body is drawn only in the NONE state before the paged form first
            // composes. After that, NONE leaves this view blank, and the screen's paging view
            // shows through.
            if (state == State.NONE) {
                if (!paged) PageListBody(this, itemModifier, selectedModifier)()
            } else {
                // Any state other than NONE is drawn here, by its ordinal.
                StateView(this, state.ordinal, true, androidx.compose.runtime.currentComposer, 0)
            }
        }
    }

    /** The screen's own views declared inside this one (its paging ComposeView) go to the list area. */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // These four views are added in init. Anything else found here came from inflation.
        val own = setOf<View>(titleBar, topAd, content, bottomAd)
        (0 until childCount).map(::getChildAt).filter { it !in own }.forEach {
            removeView(it)
            content.addView(it, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    fun getTopAdView(): LinearLayout = topAd
    fun getBottomAdView(): LinearLayout = bottomAd

    fun setTitleHeading(title: String) = titleBar.setTitleBarHeading(title)
    fun setLeftButton(button: AMSTitleBar.LeftButtonType) = titleBar.setLeftButton(button)
    fun setPageListener(listener: PageEvents) {
        this.listener = listener
    }

    /** Shows [items] as the whole list; an empty list shows the empty state. */
    fun setPageItems(items: List<PageItem>) {
        // The copy is a new instance, so the state sees a new value and recomposes. Later changes
        // to the caller's list do not reach the rows.
        list = ArrayList(items)
        isDataLoaded = true
        show(if (items.isEmpty()) State.EMPTY else State.NONE)
    }

    fun updateList(items: List<PageItem>) = setPageItems(items)
    fun setItems(items: List<PageItem>) = setPageItems(items)

    /** Shows the loader; the paged list loads again from its first page. */
    fun showLoader() {
        // Counting up comes before the state change. The paged form's effect keyed on this count
        // then calls refresh.
        reloads++
        show(State.LOADING)
    }

    /** Hides the loader. */
    fun hideLoader() {
        // Only the loader is cleared. A no-network, error or other state set meanwhile stays.
        if (state == State.LOADING) show(State.NONE)
    }

    /** The load is over: the rows show. */
    fun showRows() = hideLoader()

    fun showNoNetworkView() = show(State.NO_NETWORK)
    fun showErrorView() = show(State.ERROR)
    fun showError() = showErrorView()
    fun showEmptyState() = show(State.EMPTY)
    fun showTimeout() = show(State.TIMEOUT)

    /** Back to the first look: no rows, no state. */
    fun resetView() {
        list = emptyList<PageItem>()
        isDataLoaded = false
        show(State.NONE)
    }

    fun onNetworkAvailable() {
        // Only the no-network state is cleared. Other states stay.
        if (state == State.NO_NETWORK) show(State.NONE)
    }

    fun onNetworkUnavailable() = showNoNetworkView()

    private fun show(newState: State) {
        state = newState
        // The screen's paging view gives way to the states it cannot show itself.
        val pagedVisible = newState == State.NONE || newState == State.LOADING
        // Index 0 is the compose view, which always shows. Children from index 1 on are the
        // screen's paging views. They show for NONE and LOADING, and are GONE for the other
        // states.
        for (index in 1 until content.childCount) content.getChildAt(index).visibility = if (pagedVisible) VISIBLE else GONE
    }

    /** The paged form of the list, drawn by the screen's ComposeView. */
    @Composable
    fun setPagingItems(items: LazyPagingItems<PageItem>) {
        // Composed anew after the first time (a retry's new content), the paged form loads again at once.
        val start = remember { if (paged) -1 else reloads }
        // Runs after the first composition. From then on the whole-list body stops drawing in
        // NONE.
        LaunchedEffect(Unit) { paged = true }
        LaunchedEffect(reloads) { if (reloads != start) items.refresh() }
        val refresh = items.loadState.refresh
        // Keyed on the refresh state, so the loader is hidden each time a refresh finishes. It is
        // also hidden when the form composes with the load already finished.
        LaunchedEffect(refresh) { if (refresh is LoadState.NotLoading) hideLoader() }
        val listState = rememberLazyListState()
        LaunchedEffect(listState, items) {
            // snapshotFlow emits only when the last visible index changes. onScrollEnd fires when
            // that index is the last loaded row and no pages remain.
            snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }.collect { last ->
                if (last != null && last == items.itemCount - 1 && items.loadState.append.endOfPaginationReached) {
                    listener?.onScrollEnd()
                }
            }
        }
        when {
            // A failed first load shows the error state only when no rows are loaded. Once rows
            // exist, the list stays.
            refresh is LoadState.Error && items.itemCount == 0 -> StateView(this, State.ERROR.ordinal, true, androidx.compose.runtime.currentComposer, 0)
            // Empty is shown only when the refresh is done, no rows came, and the source has no
            // more pages.
            refresh is LoadState.NotLoading && items.itemCount == 0 && refresh.endOfPaginationReached ->
                StateView(this, State.EMPTY.ordinal, true, androidx.compose.runtime.currentComposer, 0)
            else -> LazyColumn(Modifier.fillMaxSize().background(listBackgroundColor), state = listState) {
                // Reading items[index] lets paging load further pages as rows come near. Null
                // placeholders draw nothing.
                items(items.itemCount) { index ->
                    items[index]?.let { PageItemRow(it, Modifier.fillMaxWidth(), Modifier.background(Color(0xFFEAF1F8))) }
                }
                // The loader and the retry text come after the rows, so the last row's index is
                // still itemCount - 1.
                if (items.loadState.append is LoadState.Loading) item { Loader() }
                if (items.loadState.append is LoadState.Error) item {
                    Text(
                        stringResource(R.string.content_retry),
                        Modifier.fillMaxWidth().clickable { items.retry() }.padding(16.dp)
                    )
                }
            }
        }
    }

    /** One row: the page's title; a row with children shows an arrow and opens them. */
    @Composable
    fun PageItemRow(item: PageItem, modifier: Modifier, selectedModifier: Modifier) {
        // Null and empty children both give a plain row with no arrow.
        val hasChildren = !item.children.isNullOrEmpty()
        Row(
            (if (selected === item) modifier.then(selectedModifier) else modifier)
                .clickable {
                    // The row is marked before the listener runs, so the highlight shows even if
                    // the listener moves on to another screen.
                    selected = item
                    if (hasChildren) listener?.onPageOpened(item) else listener?.onPageClicked(item)
                }
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(formatHtml(item.title), Modifier.weight(1f))
            if (hasChildren) Text("›")
        }
    }

    @Composable
    private fun Loader() {
        Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
    }

    /** The state's picture and words; a tap on the timeout or no-network picture retries, if [enabled]. */
    @Composable
    private fun StateContent(stateOrdinal: Int, enabled: Boolean) {
        // The ordinal must come from State. A value out of range throws.
        val shown = State.entries[stateOrdinal]
        Column(
            Modifier.fillMaxSize().background(listBackgroundColor).padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            when (shown) {
                State.NONE -> Unit
                State.LOADING -> Loader()
                State.TIMEOUT, State.NO_NETWORK -> {
                    Image(
                        painterResource(if (shown == State.TIMEOUT) R.drawable.content_timeout else R.drawable.content_no_network),
                        null,
                        Modifier.size(160.dp).clickable(onClick = TimeoutClickAction(enabled, this@AMSPageListComposeView))
                    )
                    Text(stringResource(if (shown == State.TIMEOUT) R.string.content_timeout else R.string.no_network))
                }
                State.ERROR -> {
                    Text(stringResource(R.string.content_error))
                    Text(
                        stringResource(R.string.content_retry),
                        Modifier.clickable { listener?.onRetry() }.padding(16.dp)
                    )
                }
                State.EMPTY -> Text(stringResource(R.string.content_no_pages))
            }
        }
    }

    companion object {
        /**
         * The same key on every call lets the composer match this group across recompositions.
         */
        private const val STATE_VIEW_KEY = 0x5A7E

        /** The list area's state view in compiled form ([stateOrdinal] = the State's ordinal). */
        @JvmStatic
        fun StateView(view: AMSPageListComposeView, stateOrdinal: Int, enabled: Boolean, composer: Composer, changed: Int) {
            val group = composer.startRestartGroup(STATE_VIEW_KEY)
            group.runComposable { view.StateContent(stateOrdinal, enabled) }
            // endRestartGroup returns null when nothing in the group can restart it. Otherwise the
            // scope is given an action holding the same arguments.
            group.endRestartGroup()?.updateScope(ComposeCallAction(view, stateOrdinal, enabled, changed))
        }
    }
}
