// Stand-in: w1.f_2 is Compose UI's ContentScale; its Companion constants hand on to ContentScale.
package w1

import androidx.compose.ui.layout.ContentScale

class f_2 private constructor() {
    /** ContentScale.Companion (the short names follow the companion's declaration order). */
    object a_2 {
        @JvmField val a: ContentScale = ContentScale.Crop
        @JvmField val b: ContentScale = ContentScale.Fit
        @JvmField val d: ContentScale = ContentScale.FillWidth
        @JvmField val f: ContentScale = ContentScale.FillBounds
    }
}
