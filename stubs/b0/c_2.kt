// Stand-in: b0.c_2 is foundation-layout's Arrangement; hands on to androidx.compose.foundation.layout.Arrangement.
package b0

import androidx.compose.foundation.layout.Arrangement

object c_2 {
    /** Arrangement.Start. */
    @JvmField val a: Arrangement.Horizontal = Arrangement.Start

    /** Arrangement.Top. */
    @JvmField val c: Arrangement.Vertical = Arrangement.Top
}
