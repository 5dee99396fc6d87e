// Stand-in: foundation-layout's internal HorizontalAlignElement under the name the product-list cell calls.
package com.obvomex.baselibrary.custompost

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** ColumnScope.align(horizontal) as a modifier element. */
fun HorizontalAlignElement(horizontal: Alignment.Horizontal): Modifier = AlignElements.horizontal(horizontal)
