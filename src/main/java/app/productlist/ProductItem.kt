package app.productlist

/**
 * A product as a list card shows it: texts, prices, stock, badge, image settings, and the cart and
 * wishlist state. The card reads some fields under a second name (title for name, cartCount and
 * quantity for cartQuantity, isFavorite for isInWishlist, and so on); those are the same field.
 */
class ProductItem {
    /**
     * Null until the loader fills it. productId reads this same field.
     */
    var id: String? = null
    var name: String? = null
    var type: String? = null
    var imageUrl: String? = null
    var images: ArrayList<String> = arrayListOf()
    var featured: Boolean = false
    var variations: List<Int> = emptyList()
    var onSale: Boolean = false
    var purchasable: Boolean = true
    var cartDisabled: Boolean = false
    var enableWebView: Boolean = false

    var regularPrice: String = ""
    var salePrice: String = ""
    var regularPriceValue: String = ""
    var salePriceValue: String = ""

    /**
     * Starts at -1 rather than 0, so an unset count and zero differ.
     */
    var stockQuantity: Int = -1
    var stockText: String = ""
    /**
     * Null until set, so readers must handle it apart from true and false.
     */
    var inStock: Boolean? = null
    var showOutOfStock: Int = 0

    var showDiscountBadge: Boolean = false
    var showDiscountPercentage: Int = 0
    var discountPercentage: String = ""
    var discountBadgeBgColor: String = ""
    var discountBadgeTextColor: String = ""
    var discountType: Int = 1

    var ratingCount: Int = 0
    var averageRating: String = ""
    var showRating: Boolean = false

    var showAddToCart: Boolean = false
    var centerCropImages: Boolean = false
    var imageShape: String = ""
    var imageRatio: String = ""
    var cartQuantity: Int = 0
    var showWishlist: Boolean = false
    var isInWishlist: Boolean = false

    /**
     * The aliases from here on hold no state. Each reads one field above, and a var alias also
     * writes it, so writing title changes name.
     */
    val productId: String? get() = id
    var title: String?
        get() = name
        set(value) { name = value }
    val productType: String? get() = type
    var cartCount: Int
        get() = cartQuantity
        set(value) { cartQuantity = value }
    /**
     * Read-only. To change the count, write cartCount or cartQuantity.
     */
    val quantity: Int get() = cartQuantity
    val cornerStyle: String get() = imageShape
    val cropImage: Boolean get() = centerCropImages
    var isFavorite: Boolean
        get() = isInWishlist
        set(value) { isInWishlist = value }
    val showFavorite: Boolean get() = showWishlist
    val stockStatus: String get() = stockText
    val stockStatusMode: Int get() = showOutOfStock
    val showDiscount: Boolean get() = showDiscountBadge
    val discountLabel: String get() = discountBadgeBgColor
    val discountValue: String get() = discountBadgeTextColor
    val discountPercent: String get() = discountPercentage
    val showReviewCount: Boolean get() = showRating
    val reviewCount: Int get() = ratingCount
    val rating: String get() = averageRating

    /** Largest quantity the cart stepper allows; -1 for no limit. */
    var maxQuantity: Int = -1

    /** Quantity last chosen on the card's stepper. */
    var selectedQuantity: Int = 0

    // Post fields, read by the post card.
    /** The post image's ratio ("16:9"). */
    var imageSizeType: String?
        get() = imageRatio
        set(value) { imageRatio = value ?: "" }
    /**
     * Like imageSizeType, a null written here is kept as an empty string, so reading back never
     * gives null.
     */
    var imageShapeType: String?
        get() = imageShape
        set(value) { imageShape = value ?: "" }
    /**
     * Has no field of its own. It reads and writes author, declared further down.
     */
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
    /**
     * featured is also written through sticky, where null becomes false.
     */
    val isFeatured: Boolean get() = featured

    // The names the product-list cell reads.
    fun aspectRatio(): String? = imageRatio
    fun cornerStyle(): String? = imageShape
    /**
     * Typed nullable for its reader, but never null.
     */
    fun quantityInCart(): Int? = cartQuantity
    fun images(): List<String> = images
    val imageUrls: List<String> get() = images
    val fitPagerImage: Boolean get() = centerCropImages
    fun fitPlaceholder(): Boolean? = centerCropImages
    fun wishlistEnabled(): Boolean = showWishlist
    fun inWishlist(): Boolean = isInWishlist
    fun name(): String? = name
    val stockLabel: String get() = stockText

    // The names the post row (ProductListAdapter) reads.
    /** The post's text (HTML). */
    var description: String?
        get() = excerpt
        set(value) { excerpt = value }
    /** A featured (sticky) post shows the star. */
    val isStarred: Boolean get() = featured
    val aspectRatio: String get() = imageRatio

    // The names the list's ProductCardContent cell (custompost) reads.
    fun imageSize(): String? = imageRatio
    fun quantity(): Int? = cartQuantity
    fun shape(): String? = imageShape
    val imageList: List<String> get() = images
    val imageCrop: Boolean get() = centerCropImages
    fun wishlisted(): Boolean? = isInWishlist
    fun isWishlistable(): Boolean = showWishlist
    fun isWishlisted(): Boolean = isInWishlist
    val labelStatus: Int get() = stockStatusMode
    val labelText: String get() = stockText
    /**
     * This is the stepper's selectedQuantity, not the cartQuantity that quantity() and
     * quantityInCart() read.
     */
    var quantityValue: Int
        get() = selectedQuantity
        set(value) {
            selectedQuantity = value
        }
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
    /**
     * Kept as text, like currentPage. Both start empty until the loader sets them.
     */
    var pageSize: String = ""
    /**
     * Writes go to centerCropImages, which cropImage, fitPagerImage, imageCrop and fitPlaceholder
     * also read.
     */
    var isCenterCropImage: Boolean
        get() = centerCropImages
        set(value) { centerCropImages = value }

    /** The product as the shop sent it, for the screen that a tap on the card opens. */
    var value: app.lormera.android.network.models.asyncDashboard.Value? = null
}
