/*
 * Binds paged product items into list rows inflated from a product layout. The paging library
 * supplies the items, SameProduct decides which rows changed, and each bind fills in the row's
 * description, star icon, click listeners and image aspect ratio. The view holder looks up its
 * child views once, when it is created, so binding only sets values on them. Each property that
 * onBindViewHolder touches is written in both branches, so a recycled row never keeps a value from
 * the product it showed before.
 */
package app.productlist

import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.adapters.BlogOrThrowClick
import app.lormera.android.R

class ProductListAdapter protected constructor() :
    PagingDataAdapter<ProductItem, ProductListAdapter.ProductViewHolder>(SameProduct) {

    /** Rows are the same product when their ids are. */
    private object SameProduct : DiffUtil.ItemCallback<ProductItem>() {
        override fun areItemsTheSame(oldItem: ProductItem, newItem: ProductItem) = oldItem.id == newItem.id
        /**
         * Contents count as unchanged only when the old and new entries are the same instance, so
         * a fresh object with the same id and equal fields is still rebound.
         */
        override fun areContentsTheSame(oldItem: ProductItem, newItem: ProductItem) = oldItem === newItem
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {

        val item = getItem(position) as ProductItem

        // A listener built from this adapter and the current item replaces the one set by the
        // row's previous binding.
        holder.gridItem.setOnClickListener(BlogOrThrowClick(1, this, item))

        // A null description leaves the row's text empty, not a recycled row's previous text.
        holder.descriptionView.text = ""
        item.description?.let {

            // FROM_HTML_MODE_COMPACT turns the stored HTML into styled text and separates block
            // elements with single line breaks rather than blank lines.
            val description: Spanned = Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT)

            holder.descriptionView.text = description
        }

        // GONE rather than INVISIBLE, so an unstarred row gives the icon no space in the layout.
        if (item.isStarred) {
            holder.starIcon.visibility = View.VISIBLE
        } else {
            holder.starIcon.visibility = View.GONE
        }
        holder.cartLayout.setOnClickListener(CartClickListener())
        // A fresh ConstraintSet copies the container's current constraints, so applying it back
        // changes only the image's ratio.
        val set = ConstraintSet()
        set.clone(holder.productImageContainer)
        val aspectRatio: String = item.aspectRatio
        val isAspectRatioAvailable: Boolean = aspectRatio.isNotEmpty()
        // An empty ratio string falls back to a square: "" sets "1:1", while a value such as
        // "16:9" is passed through unchanged.
        if (isAspectRatioAvailable) {
            set.setDimensionRatio(holder.imageView.id, aspectRatio)
        } else {
            set.setDimensionRatio(holder.imageView.id, "1:1")
        }
        // Without applyTo the edited set would never reach the container, and the row would keep
        // whatever ratio it had before.
        set.applyTo(holder.productImageContainer)
    }

    /**
     * Finds each child view once, when the holder is created, so repeated binds on a recycled row
     * skip the search through the view tree.
     */
    class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val descriptionView: TextView = itemView.findViewById(R.id.postDescView)
        private val postDateView: TextView = itemView.findViewById(R.id.postDateView)
        val imageView: ImageView = itemView.findViewById(R.id.postImageView)
        private val postCardView: CardView = itemView.findViewById(R.id.postCardView)
        /**
         * Constraint layout whose constraints onBindViewHolder rewrites on each bind to set the
         * image's dimension ratio.
         */
        val productImageContainer: ConstraintLayout =
            itemView.findViewById(R.id.cl_product_image)
        val gridItem: RelativeLayout = itemView.findViewById(R.id.grid_view_items)
        val starIcon: ImageView = itemView.findViewById(R.id.img_post_star)
        private val stockView: TextView = itemView.findViewById(R.id.tv_stock)
        val cartLayout: RelativeLayout = itemView.findViewById(R.id.rl_cart)
        private val ratingCountView: TextView = itemView.findViewById(R.id.tv_rating_count)
        private val ratingBar: RatingBar = itemView.findViewById(R.id.rb_product_rating)
        private val addToCartView: ImageView = itemView.findViewById(R.id.iv_add_to_cart)
        private val minusView: ImageView = itemView.findViewById(R.id.iv_minus)
        private val plusView: ImageView = itemView.findViewById(R.id.iv_plus)
        private val cartView: TextView = itemView.findViewById(R.id.tv_cart)
        private val percentageCard: CardView = itemView.findViewById(R.id.cv_post_percentage)
        private val discountPercentView: TextView = itemView.findViewById(R.id.tv_discount_percent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself, and parent is still
        // passed so the layout's own layout parameters are resolved.
        val view = LayoutInflater
            .from(parent.context)
            .inflate(
                R.layout.menu_product_list,
                parent, false
            )

        return ProductViewHolder(view)
    }

}
