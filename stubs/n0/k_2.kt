// Stand-in: n0.k_2.a is material's Modifier.pullRefresh(state); hands on to the real one.
package n0

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterialApi::class)
object k_2 {
    @JvmStatic
    fun a(modifier: Modifier, state: PullRefreshState): Modifier = modifier.pullRefresh(state)
}
