// Stand-in: androidx.compose.foundation.e_2.c is foundation's Modifier.clickable(onClick); hands on to the real one.
package androidx.compose.foundation

import androidx.compose.ui.Modifier

object e_2 {
    @JvmStatic
    fun c(modifier: Modifier, onClick: () -> Any?): Modifier = modifier.clickable { onClick() }
}
