/*
 * Stand-in for kotlinx.coroutines.BuildersKt.launch$default under the short name the decompiled Java
 * listeners call (x_2.G(scope, context, start, block, mask)): hands on to the real launch. A(context)
 * is Coil's image loader of the context (ProductImageBinder), whose c(request) enqueues.
 */
package androidx.appcompat.app

import android.content.Context
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object x_2 {
    /** launch$default: the mask's bit 1 keeps the default context, bit 2 the default start. */
    @JvmStatic
    fun G(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: Int,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int
    ): Job = scope.launch(
        if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context,
        if (mask and 2 != 0) CoroutineStart.DEFAULT else CoroutineStart.entries[start],
        block
    )

    /** Coil's `context.imageLoader`. */
    @JvmStatic
    fun A(context: Context) = Loader(Coil.imageLoader(context))

    class Loader(private val loader: ImageLoader) {
        /** enqueue(request). */
        fun c(request: ImageRequest) = loader.enqueue(request)
    }
}
