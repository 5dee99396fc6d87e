// Stand-in: q2.i_2.d is Compose's TextDecoration.LineThrough; hands on to the real one.
package q2

import androidx.compose.ui.text.style.TextDecoration

object i_2 {
    @JvmField val d: TextDecoration = TextDecoration.LineThrough
}
