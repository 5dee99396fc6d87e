/*
 * Holds direct references to a category tile's views, each found by id in the given root once,
 * when the binding is built. bind only wraps a view that is already inflated; nothing here
 * inflates the layout.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.lormera.android.R
import com.google.android.material.card.MaterialCardView
import com.obvomex.baselibrary.colorview.AMSColorView

/**
 * A category tile, layout_item_product_categories.
 */
class ProductCategoryItemBinding(private val rootView: View) : ViewBinding {
    @JvmField
    val layout: View = rootView.findViewById(R.id.layout)

    @JvmField
    val cvImage: MaterialCardView = rootView.findViewById(R.id.cv_image)

    @JvmField
    val acvCategoryBg: AMSColorView = rootView.findViewById(R.id.acv_category_bg)

    @JvmField
    val ivProduct: ImageView = rootView.findViewById(R.id.iv_product)

    /** The name on a text tile. */
    @JvmField
    val tvCategory1: TextView = rootView.findViewById(R.id.tv_category1)

    /** The name under an image tile. */
    @JvmField
    val tvCategory2: TextView = rootView.findViewById(R.id.tv_category2)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The view should be the tile layout's root, since every id is looked up inside it.
         */
        @JvmStatic
        fun bind(view: View): ProductCategoryItemBinding = ProductCategoryItemBinding(view)
    }
}
