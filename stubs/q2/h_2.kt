// Stand-in: q2.h_2.a() is Compose's TextAlign.Center (boxed); hands on to the real one.
package q2

import androidx.compose.ui.text.style.TextAlign

object h_2 {
    @JvmStatic
    fun a(): TextAlign? = TextAlign.Center
}
