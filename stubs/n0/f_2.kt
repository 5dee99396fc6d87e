// Stand-in: n0.f_2.a is material's PullRefreshIndicator; hands on to the real one.
package n0

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterialApi::class)
object f_2 {
    @Composable
    fun a(refreshing: Boolean, state: PullRefresh, modifier: Modifier) = PullRefreshIndicator(refreshing, state.state, modifier)
}
