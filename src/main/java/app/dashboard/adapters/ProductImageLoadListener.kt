/*
 * Ends the shimmer on a product photo row when that row's Coil request finishes, whether it
 * succeeds or fails, and on failure shows the placeholder drawable instead.
 */
package app.dashboard.adapters

import android.view.View
import android.widget.ImageView
import app.lormera.android.R
import coil.load
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import databinding.ProductDetailPhotoBinding

class ProductImageLoadListener(private val holder: ProductDetailPhotoAdapter.PhotoViewHolder) :
    ImageRequest.Listener {
    /** ProductImageBinder's form: the photo row (layout_item_product_detail_photo) of [ivProduct]. */
    constructor(ivProduct: ImageView) :
        this(ProductDetailPhotoAdapter.PhotoViewHolder(ProductDetailPhotoBinding.bind(ivProduct.parent as View)))

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        holder.binding.shimmerViewContainer.stopShimmer()
        holder.binding.shimmerViewContainer.visibility = View.GONE
    }

    /**
     * The placeholder is loaded as a new request with no listener, so it does not call back into
     * this listener.
     */
    override fun onError(request: ImageRequest, result: ErrorResult) {
        holder.binding.shimmerViewContainer.stopShimmer()
        holder.binding.shimmerViewContainer.visibility = View.GONE
        holder.binding.ivProduct.load(R.drawable.img_placeholder)
    }
}
