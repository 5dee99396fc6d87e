/*
 * Coil's ImageRequest builder under the short names ProductImageBinder uses: y6.f_2.a_2(context)
 * with the field c (data), c(view) (target), the field e (listener) and a() (build). It builds a
 * real coil.request.ImageRequest.
 */
package y6

import android.content.Context
import android.widget.ImageView
import coil.request.ImageRequest

object f_2 {
    class a_2(private val context: Context) {
        /** The image's data (its URL). */
        @JvmField
        var c: Any? = null

        /** The listener of the load. */
        @JvmField
        var e: ImageRequest.Listener? = null

        private var target: ImageView? = null

        /** The view the image goes into. */
        fun c(view: ImageView) {
            target = view
        }

        fun a(): ImageRequest {
            val builder = ImageRequest.Builder(context).data(c).listener(e)
            target?.let { builder.target(it) }
            return builder.build()
        }
    }
}
