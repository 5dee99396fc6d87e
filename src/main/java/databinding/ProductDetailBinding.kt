/*
 * Gives the product detail screen typed references to its views, each found by id in the inflated
 * root when the binding is built. The cart slider at the bottom is wrapped in its own nested
 * binding. inflate is the entry point: it inflates the layout and hands the result to the
 * constructor, after which no field changes. Alias fields are assigned from another field, not
 * looked up again, so both names always point at the same view object and a change made through
 * one shows through the other.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.lormera.android.R
import chart.ChartView
import com.google.android.material.tabs.TabLayout
import com.obvomex.baselibrary.custompost.AMSPostListView
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * The product detail screen's layout, fragment_product_detail. Some views are bound under two
 * names, as the screen's code reads them: titleBar and toolbar, tvQuantity and tvStockStatus,
 * etQuantity, quantityEdit and etSearch, clWishlist and btnWishlist, ivShare and btnShare.
 */
class ProductDetailBinding(private val rootView: View) : ViewBinding {
    @JvmField val titleBar: AMSTitleBar = rootView.findViewById(R.id.title_bar)
    /**
     * Same object as titleBar; setting a title or listener through either name affects the one
     * bar.
     */
    @JvmField val toolbar: AMSTitleBar = titleBar
    @JvmField val llAdTop: LinearLayout = rootView.findViewById(R.id.ll_ad_top)
    @JvmField val llAdBottom: LinearLayout = rootView.findViewById(R.id.ll_ad_bottom)
    /**
     * The screen-wide state views follow: pull-to-refresh, scroll body, empty picture, shimmer
     * host and spinner.
     */
    @JvmField val swipeRefreshLayout: SwipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout)
    @JvmField val nestedScrollView: NestedScrollView = rootView.findViewById(R.id.nested_scroll_view)
    @JvmField val ivEmptyDetails: ImageView = rootView.findViewById(R.id.iv_empty_details)
    @JvmField val shimmerComposeView: ComposeView = rootView.findViewById(R.id.shimmer_compose_view)
    @JvmField val progressBar: ProgressBar = rootView.findViewById(R.id.progress_bar)

    /**
     * Photo pager and TabLayout, then the image-area controls: no-image picture, back, share,
     * wishlist and discount badge.
     */
    @JvmField val viewPagerImages: ViewPager2 = rootView.findViewById(R.id.view_pager_images)
    @JvmField val tabLayout: TabLayout = rootView.findViewById(R.id.tab_layout)
    @JvmField val ivNoImage: ImageView = rootView.findViewById(R.id.iv_no_image)
    @JvmField val ivBack: ImageView = rootView.findViewById(R.id.iv_back)
    @JvmField val ivShare: ImageView = rootView.findViewById(R.id.iv_share)
    @JvmField val btnShare: ImageView = ivShare
    /**
     * Typed as a plain View, so only View methods such as visibility and click listeners are
     * available on it and on btnWishlist.
     */
    @JvmField val clWishlist: View = rootView.findViewById(R.id.cl_wishlist)
    @JvmField val btnWishlist: View = clWishlist
    @JvmField val ivWishlist: ImageView = rootView.findViewById(R.id.iv_wishlist)
    @JvmField val cvDiscount: CardView = rootView.findViewById(R.id.cv_discount)
    @JvmField val tvDiscount: TextView = rootView.findViewById(R.id.tv_discount)

    @JvmField val tvName: TextView = rootView.findViewById(R.id.tv_name)
    @JvmField val llRating: View = rootView.findViewById(R.id.ll_rating)
    @JvmField val tvRating: TextView = rootView.findViewById(R.id.tv_rating)
    @JvmField val tvRatingCount: TextView = rootView.findViewById(R.id.tv_rating_count)
    @JvmField val tvOldPrice: TextView = rootView.findViewById(R.id.tv_old_price)
    @JvmField val tvPrice: TextView = rootView.findViewById(R.id.tv_price)
    /**
     * Looked up by R.id.tv_stock_status, not a quantity id, so text set here replaces the stock
     * status shown.
     */
    @JvmField val tvQuantity: TextView = rootView.findViewById(R.id.tv_stock_status)
    @JvmField val tvStockStatus: TextView = tvQuantity

    @JvmField val llShortDescription: View = rootView.findViewById(R.id.ll_short_description)
    /**
     * Descriptions are held in WebViews rather than TextViews, so the screen loads them as web
     * content.
     */
    @JvmField val webShortDescription: WebView = rootView.findViewById(R.id.web_short_description)
    @JvmField val llSku: View = rootView.findViewById(R.id.ll_sku)
    @JvmField val tvSku: TextView = rootView.findViewById(R.id.tv_sku)
    @JvmField val variationLayout: View = rootView.findViewById(R.id.variation_layout)
    @JvmField val viewVariableDescription: View = rootView.findViewById(R.id.view_variable_description)
    @JvmField val webVariableDescription: WebView = rootView.findViewById(R.id.web_variable_description)
    @JvmField val viewDescription: View = rootView.findViewById(R.id.view_description)
    @JvmField val webDescription: WebView = rootView.findViewById(R.id.web_description)
    @JvmField val llAdditionalInfo: View = rootView.findViewById(R.id.ll_additional_info)
    /**
     * Additional information is a ComposeView, so its content is set as a composable rather than
     * through child views.
     */
    @JvmField val composeAdditionalInfo: ComposeView = rootView.findViewById(R.id.compose_additional_info)

    @JvmField val llRewards: View = rootView.findViewById(R.id.ll_rewards)
    @JvmField val viewRewards: View = rootView.findViewById(R.id.view_rewards)
    @JvmField val tvRewardsMessage: TextView = rootView.findViewById(R.id.tv_rewards_message)

    /**
     * Review block: header, average, a RatingBar and a RecyclerView of reviews, plus the
     * write-review entry.
     */
    @JvmField val viewReviews: View = rootView.findViewById(R.id.view_reviews)
    @JvmField val llReviews: View = rootView.findViewById(R.id.ll_reviews)
    @JvmField val tvCustomerReviews: TextView = rootView.findViewById(R.id.tv_customer_reviews)
    @JvmField val ivMoreReviews: ImageView = rootView.findViewById(R.id.iv_more_reviews)
    @JvmField val tvAverageRating: TextView = rootView.findViewById(R.id.tv_average_rating)
    @JvmField val ratingBar: RatingBar = rootView.findViewById(R.id.rating_bar)
    @JvmField val rvReviews: RecyclerView = rootView.findViewById(R.id.rv_reviews)
    @JvmField val llWriteReview: View = rootView.findViewById(R.id.ll_write_review)

    @JvmField val viewRelatedProducts: View = rootView.findViewById(R.id.view_related_products)
    @JvmField val llRelatedProducts: View = rootView.findViewById(R.id.ll_related_products)
    @JvmField val productsView: AMSPostListView = rootView.findViewById(R.id.products_view)
    /** The related list under the name the paged collector (PagingDataCollectorAdapter) uses. */
    val productDetails: AMSPostListView get() = productsView
    @JvmField val rvRelatedProducts: RecyclerView = rootView.findViewById(R.id.rv_related_products)
    @JvmField val poweredByLogo: ImageView = rootView.findViewById(R.id.powered_by_logo)

    /**
     * Bottom cart bar: add-to-cart button with its background, the quantity field and cart count.
     */
    @JvmField val rlCartButtons: View = rootView.findViewById(R.id.rl_cart_buttons)
    @JvmField val acvAddCartBackground: ChartView = rootView.findViewById(R.id.acv_add_cart_background)
    @JvmField val btnAddCart: TextView = rootView.findViewById(R.id.btn_add_cart)
    @JvmField val rlCartCount: View = rootView.findViewById(R.id.rl_cart_count)
    @JvmField val etQuantity: EditText = rootView.findViewById(R.id.et_quantity)
    @JvmField val quantityEdit: EditText = etQuantity
    /**
     * etQuantity, quantityEdit and etSearch are one EditText; reading etSearch returns the
     * quantity field's text, not a search query.
     */
    @JvmField val etSearch: EditText = etQuantity
    @JvmField val tvCartCount: TextView = rootView.findViewById(R.id.tv_cart_count)
    /**
     * bind receives only the bottom_view subtree, so the slider's ids are resolved inside it and
     * cannot match a same-named view elsewhere on the screen.
     */
    @JvmField val bottomView: LayoutCartSliderBinding = LayoutCartSliderBinding.bind(rootView.findViewById(R.id.bottom_view))

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): ProductDetailBinding =
            ProductDetailBinding(inflater.inflate(R.layout.fragment_product_detail, parent, attach))
    }
}
