// Stand-in: n0.k_2.a is material's Modifier.pullRefresh(state); hands on to the real one. The
// state travels as a PullRefresh handle so that callers need no opt-in to the experimental API.
package n0

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.ui.Modifier

/** material's PullRefreshState. */
@OptIn(ExperimentalMaterialApi::class)
class PullRefresh(val state: PullRefreshState)

@OptIn(ExperimentalMaterialApi::class)
object k_2 {
    @JvmStatic
    fun a(modifier: Modifier, state: PullRefresh): Modifier = modifier.pullRefresh(state.state)
}
