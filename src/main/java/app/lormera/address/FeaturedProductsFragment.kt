package app.lormera.address

import androidx.fragment.app.Fragment

/**
 * The featured products list, as the home screen's see-all opens it (FeaturedProductsClickListener:
 * postTitle, product_url, filter_url, order, order_by, productListTitle, is_sticky). Written here
 * at its smallest; the product-list issue completes it.
 */
class FeaturedProductsFragment : Fragment()
