// Stand-in: p6.o_2 is Coil's rememberAsyncImagePainter in its compiled form; calls the real coil.compose one on the given composer.
package p6

import androidx.compose.ui.graphics.painter.Painter
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import androidx.compose.runtime.Composer
import r0.runComposable

object o_2 {
    /** rememberAsyncImagePainter(model). */
    @JvmStatic
    fun a(model: Any?, composer: Composer, changed: Int): AsyncImagePainter {
        var painter: AsyncImagePainter? = null
        composer.runComposable { painter = rememberAsyncImagePainter(model) }
        return painter!!
    }

    /**
     * rememberAsyncImagePainter(model, placeholder, error, fallback, onLoading); a set bit n of
     * [default] means parameter n takes its default (fallback defaults to error).
     */
    @JvmStatic
    fun b(
        model: Any?, placeholder: Painter?, error: Painter?, fallback: Painter?,
        onLoading: ((AsyncImagePainter.State.Loading) -> Unit)?, composer: Composer, changed: Int, default: Int
    ): AsyncImagePainter {
        fun given(bit: Int) = default and (1 shl bit) == 0
        var painter: AsyncImagePainter? = null
        composer.runComposable {
            painter = rememberAsyncImagePainter(
                model = model,
                placeholder = if (given(1)) placeholder else null,
                error = if (given(2)) error else null,
                fallback = if (given(3)) fallback else if (given(2)) error else null,
                onLoading = if (given(4)) onLoading else null,
            )
        }
        return painter!!
    }
}
