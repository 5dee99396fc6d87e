package app.lormera.address

/**
 * The featured products: the product list under the name the home screen's featured tile opens
 * (its product_url and filter_url carry featured=1).
 */
class FeaturedProductsFragment : ProductListFragment()
