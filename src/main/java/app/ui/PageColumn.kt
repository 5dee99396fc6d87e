/*
 * Lays out a custom page's items in a FlowRow: each line fills before the next one starts, with
 * fixed gaps between items and between lines.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** The custom page's flowing layout: items side by side, wrapping onto new lines. */
object PageColumn {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun Content(
        modifier: Modifier,
        alignment: Alignment.Horizontal,
        horizontalSpacing: Dp,
        verticalSpacing: Dp,
        content: @Composable () -> Unit
    ) {
        // spacedBy keeps the horizontal gap between neighbours and uses alignment to place each
        // line's group of items within any width left over.
        FlowRow(
            modifier,
            horizontalArrangement = Arrangement.spacedBy(horizontalSpacing, alignment),
            verticalArrangement = Arrangement.spacedBy(verticalSpacing)
        ) { content() }
    }
}
