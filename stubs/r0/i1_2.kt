// Stand-in: r0.i1_2 is Compose's MutableState; an alias of androidx.compose.runtime.MutableState.
package r0

typealias i1_2<T> = androidx.compose.runtime.MutableState<T>
