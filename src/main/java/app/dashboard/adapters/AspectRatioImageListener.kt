/*
 * After Coil finishes loading a blog banner, fixes the image view's height to 0.568 of its current
 * width, e.g. 1000 px wide gives 568 px.
 */
package app.dashboard.adapters

import coil.request.ImageRequest
import coil.request.SuccessResult

class AspectRatioImageListener(private val holder: BlogBannerAdapter.BlogViewHolder) : ImageRequest.Listener {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        val width = holder.binding.ivBlog.width
        val height = (width * 0.568).toInt()
        holder.binding.ivBlog.minimumHeight = height
        holder.binding.ivBlog.maxHeight = height
    }
}
