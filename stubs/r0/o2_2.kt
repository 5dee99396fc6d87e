// Stand-in: r0.o2_2 is Compose's SkippableUpdater; holds the real one over the given composer.
package r0

import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater

class o2_2(composer: Composer) {
    /** The real SkippableUpdater, boxed, as the layout's modifier materializer takes it. */
    @JvmField
    val updater: Any = SkippableUpdater<Any>(composer)

    companion object {
        @JvmStatic
        fun a(composer: Composer): o2_2 = o2_2(composer)
    }
}
