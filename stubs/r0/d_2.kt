// Stand-in: r0.d_2 is Compose's Applier; an alias of androidx.compose.runtime.Applier.
package r0

typealias d_2 = androidx.compose.runtime.Applier<*>
