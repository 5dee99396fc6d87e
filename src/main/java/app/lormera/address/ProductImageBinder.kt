/*
 * Binds one product image into a list item view by finding its iv_product ImageView and enqueuing
 * an asynchronous Coil load of the image's src into it.
 */
package app.lormera.address

import android.view.View
import android.widget.ImageView
import app.lormera.android.R
import app.lormera.android.network.models.asyncDashboard.Image
import coil.Coil
import coil.request.ImageRequest

object ProductImageBinder : (Int, Image, List<*>, View) -> Unit {
    override fun invoke(position: Int, image: Image, items: List<*>, view: View) {
        val ivProduct: ImageView = view.findViewById(R.id.iv_product)
        val imageUrl = image.src
        val imageLoader = Coil.imageLoader(ivProduct.context)
        // Build a load request for the product image and enqueue it on the loader
        val request = ImageRequest.Builder(ivProduct.context)
        request.data(imageUrl)
        request.target(ivProduct)
        // Load events go to a listener bound to the same view, after enqueue has returned.
        request.listener(ProductImageLoadListener(ivProduct))
        imageLoader.enqueue(request.build())
    }
}
