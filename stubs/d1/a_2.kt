// Stand-in: d1.a_2 is Compose UI's Alignment; its Companion constants hand on to Alignment.
package d1

import androidx.compose.ui.Alignment

class a_2 private constructor() {
    /** Alignment.Companion (the short names follow the companion's declaration order, unused ones left out). */
    object a_3 {
        @JvmField val a: Alignment = Alignment.TopStart
        @JvmField val b: Alignment = Alignment.TopCenter
        @JvmField val c: Alignment = Alignment.TopEnd
        @JvmField val e: Alignment = Alignment.Center
        @JvmField val g: Alignment = Alignment.BottomCenter
        @JvmField val h: Alignment = Alignment.BottomEnd
        @JvmField val i: Alignment.Vertical = Alignment.CenterVertically
        @JvmField val k: Alignment.Horizontal = Alignment.Start
        @JvmField val l: Alignment.Horizontal = Alignment.CenterHorizontally
    }
}
