// Stand-in: foundation-layout's internal HorizontalAlignElement, Modifier.then, and kotlin Pair/Triple's getters under the names the product-list cell calls.
package com.obvomex.baselibrary.custompost

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** ColumnScope.align(horizontal) as a modifier element. */
fun HorizontalAlignElement(horizontal: Alignment.Horizontal): Modifier = AlignElements.horizontal(horizontal)

/** Modifier.then(other). */
fun Modifier.i(other: Modifier): Modifier = then(other)

/** Pair.first. */
fun <A> Pair<A, *>.a(): A = first

/** Pair.second. */
fun <B> Pair<*, B>.b(): B = second

/** Triple.first. */
fun <A> Triple<A, *, *>.a(): A = first

/** Triple.second. */
fun <B> Triple<*, B, *>.b(): B = second

/** Triple.third. */
fun <C> Triple<*, *, C>.c(): C = third
