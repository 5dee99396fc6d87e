/*
 * Draws the pull-to-refresh page list. A Box with the view's list background, 10 dp of top and
 * bottom padding and full width holds a LazyColumn whose rows come from ListContent. When the view
 * allows refresh, the Box also holds a PullRefreshIndicator at the top centre. One remembered
 * refreshing flag feeds both the pull state and the indicator. ReloadAction sets that flag while
 * it checks the network and asks the listener to retry.
 */
package app.pages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obvomex.baselibrary.custompages.AMSPageListComposeView
import compose.Modifiers
import kotlin.jvm.internal.Ref

@OptIn(ExperimentalMaterialApi::class)
class PageListBody(
    private val view: AMSPageListComposeView,
    private val itemRef: Ref.ObjectRef<Modifier>,
    private val selectedRef: Ref.ObjectRef<Modifier>
) {
    @Composable
    operator fun invoke() {
        // remember keeps this flag across recompositions, so the pull state and indicator share
        // the one value that ReloadAction changes.
        val refreshing = remember { mutableStateOf(false) }
        val state = rememberPullRefreshState(refreshing.value, ReloadAction(view, refreshing))

        val modifier = Modifier.background(
            view.listBackgroundColor
        )

        val verticalPaddingModifier = modifier.padding(
            0.dp, 10.dp, 0.dp, 10.dp
        )

        val pullToRefreshModifier =
            Modifiers.pullRefresh(Modifiers.fillMaxWidth(verticalPaddingModifier), state)

        Box(
            modifier = pullToRefreshModifier,
            contentAlignment = Alignment.TopStart
        ) {
            LazyColumn(
                contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 100.dp),
                content = {
                    ListContent(view, itemRef, selectedRef).invoke(this)
                })

            // show refresh indicator
            if (view.isRefreshEnabled) PullRefreshIndicator(
                refreshing.value,
                state,
                Modifier.align(Alignment.TopCenter)
            )
        }
    }
}
