/*
 * The paging library's PagingDataAdapter under the short name n4.d2_2 that the app's list adapters
 * extend (a type alias: the class is the library's own).
 */
package n4

typealias d2_2<T, VH> = androidx.paging.PagingDataAdapter<T, VH>
