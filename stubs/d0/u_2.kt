// Stand-in: d0.u_2 is foundation's LazyItemScope; an alias of androidx.compose.foundation.lazy.LazyItemScope.
package d0

typealias u_2 = androidx.compose.foundation.lazy.LazyItemScope
