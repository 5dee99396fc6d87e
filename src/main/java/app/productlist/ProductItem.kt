package app.productlist

/**
 * One entry of a product or post list, as the list cells read it. Fields carry the names their
 * producer sets (the related-products list in ProductDetailFragment); the product-list cell reads
 * several of them under its own names (aspectRatio(), images(), inWishlist() ...), and the post
 * card reads the post fields.
 */
class ProductItem {
    var id: String? = null
    var name: String? = null

    /** Image ratio as "width:height". */
    var imageRatio: String? = null

    /** Corner style of the card and its images; "soft_corner" rounds them. */
    var imageShape: String? = null
    var images: MutableList<String> = ArrayList()
    var centerCropImages: Boolean = false
    var showWishlist: Boolean = false
    var isInWishlist: Boolean = false

    /** Quantity of this product in the cart. */
    var cartQuantity: Int? = null
    var averageRating: String? = null

    /** Stock label text, shown when [stockStatus] is 1. */
    var stockText: String = ""
    var stockStatus: Int = 0
    var inStock: Boolean? = null

    /** Largest quantity the cart stepper allows; -1 for no limit. */
    var maxQuantity: Int = -1

    /** Quantity last chosen on the card's stepper. */
    var selectedQuantity: Int = 0
    var showAddToCart: Boolean = false
    var onSale: Boolean = false
    var regularPrice: String = ""
    var salePrice: String = ""
    var discountPercentage: String = ""
    var discountBadgeBgColor: String = ""
    var discountBadgeTextColor: String = ""
    var featured: Boolean = false

    // Post fields, read by the post card.
    var title: String? = null
    var imageUrl: String? = null
    /** The post image's ratio ("16:9"). */
    var imageSizeType: String?
        get() = imageRatio
        set(value) { imageRatio = value }
    var imageShapeType: String?
        get() = imageShape
        set(value) { imageShape = value }
    var authorName: String?
        get() = author
        set(value) { author = value }
    var excerpt: String? = null
    var content: String? = null

    /** The line under a post's excerpt: its date. */
    var subtitle: String?
        get() = date
        set(value) { date = value }
    var showMetaRow: Boolean = false
    var showAvatar: Boolean = false
    var showSubtitle: Boolean = false

    val cropImage: Boolean get() = centerCropImages
    val isFeatured: Boolean get() = featured

    // The names the product-list cell reads.
    fun aspectRatio(): String? = imageRatio
    fun cornerStyle(): String? = imageShape
    fun quantityInCart(): Int? = cartQuantity
    fun images(): List<String> = images
    val imageUrls: List<String> get() = images
    val fitPagerImage: Boolean get() = centerCropImages
    fun fitPlaceholder(): Boolean? = centerCropImages
    fun wishlistEnabled(): Boolean = showWishlist
    fun inWishlist(): Boolean = isInWishlist
    fun name(): String? = name
    val rating: String? get() = averageRating
    val stockLabel: String get() = stockText

    // More post fields, as the posts' paging source fills them.
    var author: String? = null
    var date: String? = null
    var link: String? = null
    /** A sticky post is shown as featured. */
    var sticky: Boolean?
        get() = featured
        set(value) { featured = value == true }
    var isSelected: Boolean = false
    var tags: ArrayList<taxonomy.TermItem>? = null
    var categories: ArrayList<taxonomy.TermItem>? = null

    /** The list page this row was loaded with and the page size then (list text). */
    var currentPage: String = ""
    var pageSize: String = ""
    var isCenterCropImage: Boolean
        get() = centerCropImages
        set(value) { centerCropImages = value }
}
