// Stand-in: androidx.compose.foundation.layout.b_2.a is foundation-layout's Modifier.aspectRatio; hands on to the real one.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier

object b_2 {
    @JvmStatic
    fun a(modifier: Modifier, ratio: Float): Modifier = modifier.aspectRatio(ratio)
}
