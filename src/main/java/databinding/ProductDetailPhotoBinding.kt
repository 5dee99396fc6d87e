/*
 * Binds one pager photo: the root ConstraintLayout itself, plus the image and the shimmer
 * container found inside it.
 */
package databinding

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.lormera.android.R
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * One photo of the product detail pager, layout_item_product_detail_photo.
 */
class ProductDetailPhotoBinding(private val rootView: ConstraintLayout) : ViewBinding {
    @JvmField val layout: ConstraintLayout = rootView
    @JvmField val ivProduct: ImageView = rootView.findViewById(R.id.iv_product)
    @JvmField val shimmerViewContainer: ShimmerFrameLayout = rootView.findViewById(R.id.shimmer_view_container)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): ProductDetailPhotoBinding = ProductDetailPhotoBinding(view as ConstraintLayout)
    }
}
