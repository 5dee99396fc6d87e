// Stand-in: p6.c_2 is Coil's AsyncImagePainter; holds the real one, with its state under the short names the cards test.
package p6

import coil.compose.AsyncImagePainter

class c_2(@JvmField val painter: AsyncImagePainter) {
    /** The painter's state (read in composition, so a change recomposes the reader). */
    fun j(): b_2 = when (painter.state) {
        is AsyncImagePainter.State.Loading -> b_2.c_3()
        is AsyncImagePainter.State.Error -> b_2.b_3()
        else -> b_2()
    }

    /** AsyncImagePainter.State. */
    open class b_2 {
        /** AsyncImagePainter.State.Error. */
        class b_3 : b_2()

        /** AsyncImagePainter.State.Loading. */
        class c_3 : b_2()
    }
}
