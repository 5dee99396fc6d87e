/*
 * Shows a product's photos one per row, each covered by a shimmer until its image load ends. The
 * image view's aspect ratio and scale type come from the theme's product settings in DefaultData.
 * ProductImageLoadListener stops the shimmer when Coil succeeds or fails. A tap reports the row
 * position and the whole image list to onImageClicked.
 */
package app.dashboard.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.lormera.android.R
import app.lormera.android.network.models.asyncDashboard.Image
import app.lormera.android.network.models.defaultData.DefaultData
import coil.load
import databinding.ProductDetailPhotoBinding

class ProductDetailPhotoAdapter(
    private val context: Context,
    var images: ArrayList<Image>,
    private val defaultData: DefaultData,
    private val onImageClicked: (Int, ArrayList<Image>) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as PhotoViewHolder) {
            val image = images[position]
            val images = images
            val ivProduct = binding.ivProduct
            // The shimmer is restarted on every bind because a recycled holder may have had it
            // stopped and hidden by an earlier load.
            binding.shimmerViewContainer.visibility = View.VISIBLE
            binding.shimmerViewContainer.startShimmer()
            // Constraints are cloned from the layout, edited and applied back; a null or empty
            // ratio setting falls back to square, while a value such as "4:3" makes the image 4
            // wide for every 3 high.
            val constraintSet = ConstraintSet()
            val layout = binding.layout
            constraintSet.clone(layout)
            if (defaultData.theme?.app_settings?.product_settings?.image_ratio_on_detail_page == null) {
                constraintSet.setDimensionRatio(ivProduct.id, "1:1")
            } else {
                defaultData.theme?.app_settings?.product_settings?.image_ratio_on_detail_page?.let {
                    if (it.isNotEmpty())
                        constraintSet.setDimensionRatio(ivProduct.id, it)
                    else
                        constraintSet.setDimensionRatio(ivProduct.id, "1:1")
                }
            }
            constraintSet.applyTo(layout)
            // Center crop is used only when the setting is exactly 1; null or any other value
            // gives fit-center.
            if (defaultData.theme?.app_settings?.product_settings?.show_center_crop_images_on_detail_page == null) {
                ivProduct.scaleType = ImageView.ScaleType.FIT_CENTER
            } else {
                if (defaultData.theme?.app_settings?.product_settings?.show_center_crop_images_on_detail_page == 1) {
                    ivProduct.scaleType = ImageView.ScaleType.CENTER_CROP
                } else {
                    ivProduct.scaleType = ImageView.ScaleType.FIT_CENTER
                }
            }

            // An empty source loads the placeholder directly, and no listener is attached, so the
            // shimmer is ended here.
            if (image.src.isEmpty()) {
                ivProduct.load(R.drawable.img_placeholder)
                binding.shimmerViewContainer.stopShimmer()
                binding.shimmerViewContainer.visibility = View.GONE
            } else
                ivProduct.load(image.src) {
                    placeholder(R.drawable.img_placeholder)
                    listener(ProductImageLoadListener(this@with))
                }

            // The click handler keeps the bind-time position and the list held at that moment, so
            // it reports them until the row is bound again.
            ivProduct.setOnClickListener(ImageListClick(onImageClicked, position, images))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ProductDetailPhotoBinding.bind(
                ViewUtils.inflateView(
                    parent,
                    R.layout.layout_item_product_detail_photo,
                    parent,
                    false
                )
            )
        return PhotoViewHolder(binding)
    }

    class PhotoViewHolder(val binding: ProductDetailPhotoBinding) :
        RecyclerView.ViewHolder(binding.root)
}
