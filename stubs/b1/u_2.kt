/*
 * Compose's SnapshotStateList (mutableStateListOf) under the short name b1.u_2 that
 * app/lormera/address/LazyListContent takes (a type alias: the class is the runtime's own).
 */
package b1

typealias u_2<T> = androidx.compose.runtime.snapshots.SnapshotStateList<T>
