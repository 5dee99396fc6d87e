// Stand-in: foundation-layout's internal HorizontalAlignElement/VerticalAlignElement under the names the post card calls.
package app.productlist

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.obvomex.baselibrary.custompost.AlignElements

/** ColumnScope.align(horizontal) as a modifier element. */
fun HorizontalAlignElement(horizontal: Alignment.Horizontal): Modifier = AlignElements.horizontal(horizontal)

/** RowScope.align(Alignment.CenterVertically) as a modifier element. */
fun VerticalAlignElement(): Modifier = AlignElements.vertical(Alignment.CenterVertically)
