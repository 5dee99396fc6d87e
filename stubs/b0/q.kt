// Stand-in: b0.q is a foundation-layout spacing value (PaddingValues) as the product-list cell's host passes it.
package b0

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier

class q(@JvmField val padding: PaddingValues) {
    companion object {
        /** Modifier.padding(style): the spacing that the trailing Spacer below each card takes. */
        @JvmStatic
        fun a(style: q, modifier: Modifier): Modifier = modifier.padding(style.padding)
    }
}
