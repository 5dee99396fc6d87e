package app.lormera.address

import app.dashboard.adapters.ProductDetailPhotoAdapter
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.asyncDashboard.Attribute
import app.lormera.android.network.models.asyncDashboard.Value
import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.android.network.models.productDetail.ProductDetailsImageModel
import app.lormera.android.network.models.settings.SettingsData
import app.lormera.android.network.models.variations.VariationsData
import app.lormera.android.ui.activities.HomeActivity
import app.productlist.PostListClickHandler
import app.productlist.PostListListener
import app.productlist.ProductItem
import app.productlist.ProductItemListener
import app.productlist.RelatedProductsAdapter
import app.viewmodel2.CartViewModel2
import app.viewmodel2.ProductDetailViewModel
import app.viewmodel2.ProductDetailsViewModel
import base.BaseFragment
import base.GenericListAdapter
import billing.BillingServiceConnection
import billing.BillingStateListener
import billing.PurchasesListener
import billing.PurchasesReceiver
import billing.SkuDetailsQuery
import billing.SkuDetailsTimeout
import callbacks.ProductActionListener
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzff
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import config.ThemeStore
import databinding.ProductDetailBinding
import helpers.AdHelper
import helpers.ProductHelper
import logging.BillingLogs
import resource.Resource
import theme.AppColors
import titlebar.TitleBarListener
import toast.ToastHelper
import utils.formatDouble
import utils.isFlagOn
import utils.logDebug
import utils.parseFloatOrZero
import utils.roundPoints
import utils.setVisible

// Product detail screen: image gallery, prices, reviews, rewards, related products,
// wishlist state and the in-app billing connection.
class ProductDetailFragment : BaseFragment<ProductDetailViewModel, ProductDetailBinding>(),
    PostListListener, TitleBarListener, ProductActionListener, ProductItemListener, PurchasesListener {

    /**
     * Set once the loaded product has type "variable"; the add-to-cart button stays hidden until a
     * variation is chosen.
     */
    private var isVariableProduct = false
    private var points = 0
    private var selectedQuantity = 0
    private var isWishlisted = false
    private lateinit var billingClient: com.android.billingclient.api.a_2
    private lateinit var defaultData : DefaultData
    private var settingsData : SettingsData? = null
    private lateinit var variationsList: VariationsData
    private lateinit var adapter: ProductDetailPhotoAdapter
    private var attributeAdapter: GenericListAdapter<Attribute>? = null
    /**
     * Variation to preselect once the variations list arrives: the product's default variation, or
     * the opened product's own id when it is a variation.
     */
    private var variationId = 0
    private var hasReviews = false
    private var hasAttributes = false
    private var isLoaded = false
    private val relatedProducts = ArrayList<Value>()
    val detailsViewModel : ProductDetailsViewModel by activityViewModels()
    val viewModel3: CartViewModel2 by activityViewModels()
    /**
     * Stock display format from the store setting "woocommerce_stock_format", passed on to
     * ProductHelper.getStockStatus for related products.
     */
    private var variantKey = ""
    private var selectedAttributes = ""
    private val fontFamily = FontFamily(
        Font(R.font.axiforma_regular, FontWeight.Normal),
        Font(R.font.axiforma_bold, FontWeight.Bold)
    )

    /**
     * Opens every link tapped inside the description WebView in a new ExternalUrlFragment.
     */
    inner class ExternalLinkClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            request?.url?.let {
                val fragment = ExternalUrlFragment()
                val bundle = Bundle()
                bundle.putString("url", it.toString())
                fragment.arguments = bundle
                pushFragment(fragment)
            }
            // Returning true stops the WebView from navigating itself, even when the request
            // carries no URL.
            return true
        }
    }


    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cached store data; both are read by most of the steps below, so they must be loaded
        // first.
        defaultData = ApiData.getInstance()!!.getDefaultData(requireContext())
        settingsData = ApiData.getInstance()!!.getSettingsData(requireContext())


        //Below code is for showing/hiding the logo
        if (defaultData.theme?.subscription_add_ons?.white_label_feature?.status== 0) {
            binding.poweredByLogo.visibility = View.VISIBLE
        } else {
            binding.poweredByLogo.visibility = View.GONE
        }

        binding.poweredByLogo.setOnClickListener(PoweredByClickListener(this, 0))

        //Below code is for showing the advertisement banner
        requireActivity()
        // The banner loads here only when a monetization version is set and is not "1". A missing,
        // empty or "1" version takes the per-page ad settings path further down instead.
        if (defaultData.theme?.app_monetization?.implementation_version.isNullOrEmpty() || defaultData.theme?.app_monetization?.implementation_version == "1") {
        } else {
            //Show advertisement banner
            AdHelper(requireActivity()).loadBanner(
                requireActivity(),
                defaultData,
                "product_details",
                binding.llAdTop,
                binding.llAdBottom
            )
        }

        // Runs two seconds later on the current thread's looper. myLooper() is non-null here
        // because onViewCreated runs on the main thread.
        Handler(Looper.myLooper()!!).postDelayed(androidx.appcompat.widget.r1_2(this, 4), 2000)

        //Hide add to cart button if disable login is active
        val disableLogin = defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module?.equals(1)
        // Requires the disable-login setting to be present: a missing theme or setting makes this
        // unwrap throw.
        if(disableLogin!!){
            binding.btnAddCart.visibility =  GONE
            binding.rlCartCount.visibility = GONE
        }else{
            binding.btnAddCart.visibility = View.VISIBLE
        }


        val mApacheList = ArrayList<Value>()
        // Tapping an image opens the gallery when show_images_in_gallery is absent or 1; any other
        // value makes the tap do nothing.
        adapter = ProductDetailPhotoAdapter(
            requireContext(),
            mApacheList, defaultData, onImageClick = { position, imageList ->
                if (defaultData.theme?.app_settings?.product_settings?.show_images_in_gallery == null) {
                    // The gallery reads the position and image list from the shared activity
                    // ViewModel, so it must be set before the fragment is pushed.
                    detailsViewModel.imageDetails.setValue(ProductDetailsImageModel(position, imageList))
                    pushFragment(ImageGalleryFragment())
                } else if (defaultData.theme?.app_settings?.product_settings?.show_images_in_gallery == 1) {
                    detailsViewModel.imageDetails.setValue(ProductDetailsImageModel(position, imageList))
                    pushFragment(ImageGalleryFragment())
                }
            }
        )

        binding.viewPagerImages.adapter = adapter

        val tabLayout = binding.tabLayout
        // Adds a tab per page; the empty configuration block leaves the tabs without text.
        TabLayoutMediator(tabLayout, binding.viewPagerImages) { tab, position ->
        }.attach()

        binding.ivBack.setOnClickListener(BackClickListener(this, 2))
        binding.ivShare.setOnClickListener(ShareClickListener(this, 1))

        // The product normally arrives through ApiData.selectedProductDetails as a pair of (Value,
        // String). A missing pair or another type throws here and falls through to the catch,
        // which loads by the "product_id" argument instead.
        try {
            val arguments = ApiData.getInstance()!!.selectedProductDetails
            productDetailsViewModel.selectedProduct = arguments.first as Value

            productDetailsViewModel.selectedFrom = arguments.second as String
            binding.clWishlist.visibility = if(ProductHelper.isWishlistEnabled && defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_detail_page == 1) View.VISIBLE else View.GONE
            val context = requireContext()
            // The wishlist stores ids as strings, so the numeric id is converted before the
            // lookup.
            if (ApiData.getInstance()!!.getWishlist(context).contains(productDetailsViewModel.requireProduct().id.toString())) {
                isWishlisted = true
                binding.ivWishlist.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_heart_product_details_selected
                    )
                )
            } else {
                isWishlisted = false
                binding.ivWishlist.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_heart_product_details_unselected
                    )
                )
            }
            updateWishlistButton(isWishlisted)

            showProductDetails(productDetailsViewModel.requireProduct())
        } catch (ex : Exception) {
            // Empty-state view is shown only when no product was kept from an earlier load; a
            // "product_id" of 0 is used when the argument is absent.
            val arguments = arguments
            if(productDetailsViewModel.selectedProduct != null){
                binding.nestedScrollView.visibility =  VISIBLE
                binding.ivEmptyDetails.visibility = GONE
            }else{
                binding.nestedScrollView.visibility = GONE
                binding.ivEmptyDetails.visibility = VISIBLE
            }
            if (arguments != null) {
               loadProduct(arguments.getInt("product_id", 0))
            }
        }
        val arguments = arguments
        binding.titleBar.also {
            it.setStatusHeight(0.0f)
            it.setTitleVisibility(8)
            it.setTitleBarListener(this)

            if(arguments != null) {
                try {
                    // The menu button applies only when opened from the bottom bar; any cast or
                    // lookup failure is printed and ignored.
                    if(arguments.containsKey("fromBottom") && arguments.getBoolean("fromBottom")){
                        val activit = requireActivity() as HomeActivity

                        if (activit.isMenuEnabled()) {
                            binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
                        } else {
                            binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
                        }
                    }
                } catch (ex: Exception) {
                    (ex.printStackTrace())
                }
            }

        }
        binding.btnAddCart.setTextColor(
            AppColors.resolve(AppColors.textColor, AppColors.primaryColor, ThemeStore.currentConfig()?.colors?.get(0)).toArgb()
        )
        // Store settings arrive as id/value pairs, and only String values are used. A non-string
        // value leaves the matching flag at its default.
        settingsData?.forEach {
            when {
                it.id.equals("woocommerce_enable_reviews") -> {
                    if (it.value is String && (it.value as String) == "yes") {
                        hasReviews = true
                    }
                }
                it.id.equals("woocommerce_enable_review_rating") -> {
                    // This flag controls whether related product cards show their rating.
                    hasAttributes = it.value is String && (it.value as String) == "yes"
                }
                it.id.equals("woocommerce_stock_format") -> {
                    if (it.value is String) {
                        variantKey = (it.value as String)
                    }
                }
                it.id.equals("woocommerce_review_rating_verification_required") -> {
                    if (it.value is String) {
                        // Write-review entry is offered only when the store does not require
                        // verified buyers ("no").
                        binding.llWriteReview.visibility = if ((it.value as String) == "no") View.VISIBLE else View.GONE
                    }
                }
                it.id.equals("woocommerce_cart_redirect_after_add") -> {
                    if (it.value is String) {
                        isLoaded = (it.value as String) == "yes"
                    }
                }
            }
        }

        setVisible(binding.llReviews, hasReviews)
        setVisible(binding.viewReviews, hasReviews)

        if(productDetailsViewModel.selectedProduct != null){
            if(hasReviews)
                loadReviews(productDetailsViewModel.requireProduct().id)//Show Reviews
            // Variable products cannot be added to the cart directly, so the button is hidden
            // until a variation is selected.
            if(productDetailsViewModel.requireProduct().type == "variable"){
                binding.btnAddCart.visibility = GONE
                binding.acvAddCartBackground.visibility = GONE
            }
            //Load the parent product of a variation, else the product itself
            productDetailsViewModel.requireProduct().parent_id.let {
                // A parent id of 0 or null means this is a top-level product: preselect its
                // default variation and load it. Otherwise the opened item is a variation, so its
                // id is kept for selection and the parent is loaded.
                if(it == 0 || it == null){
                    variationId = productDetailsViewModel.requireProduct().ams_default_variation_id
                    loadProduct(productDetailsViewModel.requireProduct().id)
                }else{
                    variationId = productDetailsViewModel.requireProduct().id
                    loadProduct(productDetailsViewModel.requireProduct().parent_id!!)
                }
            }

            //Check if related products needs to be shown or not based on API settings
            defaultData.theme?.app_settings?.product_settings.let { protDetailUI ->
                protDetailUI?.show_related_products_bool?.let {
                    // Any filter other than empty or "default" uses the paged list, and "featured"
                    // requests only featured items. Otherwise the product's own related_ids are
                    // used.
                    if(isFlagOn(it)) {
                        //Check if paginated search is to be done or it should search with default settings
                        if (!protDetailUI.filter_related_products_by_on_detail_page.isNullOrEmpty() && protDetailUI.filter_related_products_by_on_detail_page != "default") {
                            logDebug(this, "Related Products: Load Paginated related products---------------")

                            loadPaginatedRelatedProducts(protDetailUI.filter_related_products_by_on_detail_page == "featured")
                        } else {
                            logDebug(this, "Related Products: Load normal related products---------------")
                            //Load related products
                            loadRelatedProducts((productDetailsViewModel.requireProduct().related_ids))
                        }
                    }else{
                        binding.productsView.visibility = View.GONE
                        binding.rvRelatedProducts.visibility = GONE
                    }
                }
            }
        }

        val mPullToRefreshView = binding.swipeRefreshLayout
        mPullToRefreshView.setOnRefreshListener(RefreshListener(this, 0))
        //Call points and rewards API only if points and rewards is active
        val activePlugins = defaultData.active_plugins.any { it.plugin == "woocommerce-points-and-rewards/woocommerce-points-and-rewards.php" }
        if(activePlugins){
            productDetailsViewModel.getPointsRewardsSettings(defaultData.api_version_info?.api_ams_wc_get_pr_settings?.apiUrl!!)
        }
        binding.llWriteReview.setOnClickListener(WriteReviewClickListener(this, 1))

        binding.titleBar.also {
            // The title bar always gets BACK here, plus WISH when wishlists are enabled for the
            // detail page, and CART last.
            it.setLeftButton(AMSTitleBar.LeftButton.BACK)
            val rightButtons = ArrayList<AMSTitleBar.RightButton>()
            if(ProductHelper.isWishlistEnabled && defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_detail_page == 1){
                rightButtons.add(
                    AMSTitleBar.RightButton.WISH
                )
            }
            rightButtons.add(
                AMSTitleBar.RightButton.CART
            )
            it.setRightButton(rightButtons)
        }

        binding.nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(ScrollChangedListener(this))

        // Reviews reload whenever another screen posts a product id, for example after a review is
        // written.
        detailsViewModel.reviewsProductId.observe(viewLifecycleOwner, Observer { selectedRFQ ->
            loadReviews(selectedRFQ)
        })

        // A successful load replaces the kept product, so later requireProduct() calls see the
        // fresh data.
        productDetailsViewModel.productDetails.observe(viewLifecycleOwner, Observer { it ->
            when (it) {
                is Resource.Success -> {
                    binding.shimmerComposeView.visibility = View.GONE
                    binding.nestedScrollView.visibility = View.VISIBLE
                    val productValue = it.value
                    binding.ivEmptyDetails.visibility = GONE
                    binding.nestedScrollView.visibility = VISIBLE

                    productDetailsViewModel.selectedProduct = productValue
                    showProductDetails(productValue)
                    // Example: a rating_count of 3 shows "Customer Reviews (3)"; the more-reviews
                    // arrow appears only for a count above 0.
                    binding.tvCustomerReviews.text = getString(R.string.customer_reviews) + " (" + productValue.rating_count + ")"
                    setVisible(binding.ivMoreReviews, productValue.rating_count > 0)

                    if(productValue.type == "variable") {
                        isVariableProduct = true
                        binding.btnAddCart.visibility =  GONE
                        //Load variations
                        productDetailsViewModel.getVariations(defaultData.api_version_info?.api_ams_wc_get_products?.apiUrl!! + "/"+ productDetailsViewModel.requireProduct().id + "/variations?per_page=100")
                    }else{
                        binding.shimmerComposeView.visibility = GONE

                        //----Hide Add to cart if disable login is active

                        val disableLoginModule = defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module?.let { module -> isFlagOn(module) }
                        // Requires the disable-login setting to be present; a missing value throws
                        // here.
                        if(disableLoginModule!!){
                            binding.btnAddCart.visibility =  GONE
                            binding.acvAddCartBackground.visibility = GONE
                        }
                        else {
                            binding.btnAddCart.visibility = View.VISIBLE
                            binding.acvAddCartBackground.visibility = View.VISIBLE
                        }
                    }
                }
                else -> {
                    binding.shimmerComposeView.visibility = GONE
                    // On failure, keep showing any product already on screen and fall back to the
                    // empty image only when there is none.
                    if(productDetailsViewModel.selectedProduct != null){
                        binding.nestedScrollView.visibility =  VISIBLE
                        binding.ivEmptyDetails.visibility = GONE
                    }else{
                        binding.nestedScrollView.visibility = GONE
                        binding.ivEmptyDetails.visibility = VISIBLE
                    }
                }
            }
        })
        productDetailsViewModel.variations.observe(viewLifecycleOwner, Observer { it ->
            when (it) {
                is Resource.Success -> {
                    variationsList =  it.value
                    // Matching runs first so the callback sees the full list before the
                    // preselected variation is applied.
                    productDetailsViewModel.matchVariations(productDetailsViewModel.requireProduct(), variationsList, VariationsCallback(this))
                    // Selects the variation chosen at startup, either the default variation or the
                    // variation the user opened; no match leaves the selection unchanged.
                    val matchingVariation1 = it.value.filter { select ->  select.id == variationId }
                    if(!matchingVariation1.isEmpty()){
                        selectVariation(matchingVariation1.first())
                    }

                }
                else -> {

                    // Without variations no valid cart item exists, so adding is disabled.
                    binding.btnAddCart.visibility = GONE
                }
            }
        })
        productDetailsViewModel.relatedProducts.observe(viewLifecycleOwner, Observer { it ->
            when (it) {
                is Resource.Success -> {

                    binding.productsView.visibility = VISIBLE
                    binding.rvRelatedProducts.visibility = GONE
                    val mProductList = ArrayList<ProductItem>()
                    val mRelatedProductList = ArrayList<ProductItem>()
                    val relatedProducts = it.value
                    // The raw list is saved so the item listeners can find the full Value by id.
                    saveRelatedProducts(relatedProducts)
                    this.relatedProducts.addAll(relatedProducts)

                    for (i in relatedProducts.indices) {
                        val productModel = ProductItem()
                        productModel.name = relatedProducts[i].name
                        if (!relatedProducts[i].images.isNullOrEmpty()) {
                            productModel.imageUrl = (relatedProducts[i].images!![0].medium)
                        }
                        // -1 marks unknown stock, while an "outofstock" status forces 0 whatever
                        // quantity is reported.
                        productModel.stockQuantity = (if (relatedProducts[i].stock_quantity != null) relatedProducts[i].stock_quantity else -1)!!
                        if(relatedProducts[i].stock_status == "outofstock"){
                            productModel.stockQuantity = 0
                        }
                        var currencySymbol = defaultData.currency_symbol

                        productModel.featured = relatedProducts[i].featured
                        productModel.type = relatedProducts[i].type
                        productModel.variations = relatedProducts[i].variations
                        productModel.ratingCount = relatedProducts[i].rating_count
                        productModel.averageRating = (relatedProducts[i].average_rating)!!
                        productModel.onSale = relatedProducts[i].on_sale
                        productModel.id = relatedProducts[i].id.toString()
                        productModel.enableWebView = defaultData.theme?.app_settings?.product_settings?.enable_web_view_interface_bool == 1
                        productModel.showWishlist = if(ProductHelper.isWishlistEnabled){defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_listing_page == 1} else false

                        if (relatedProducts[i].images != null) {
                            for (LImg in relatedProducts[i].images!!) {
                                productModel.images.add(LImg.medium)
                            }
                        }

                        if (relatedProducts[i].on_sale) {
                            // Discount badge colours come from the colour objects when their list
                            // is non-empty, otherwise from the plain colour settings. The settings
                            // used must be present, or the unwraps throw.
                            if(defaultData.theme?.app_settings?.product_settings?.enable_discount_badge!! == 1){
                                productModel.showDiscountBadge = true
                                // The discount percentage is truncated, not rounded: 33.9 shows as
                                // "33".
                                productModel.discountPercentage = relatedProducts[i].ams_product_discount_percentage.toInt().toString()
                                if(defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object == null){
                                    productModel.discountBadgeBgColor = defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour!!
                                    productModel.discountBadgeTextColor = defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour!!
                                }else{
                                    val colorsEmpty = defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object?.app_data?.colors?.isEmpty()
                                    if(!colorsEmpty!!){
                                        productModel.discountBadgeBgColor = defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object?.app_data?.colors?.get(0)?.hex!!
                                        productModel.discountBadgeTextColor = defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour_object?.app_data?.colors?.get(0)?.hex!!
                                    }else{
                                        productModel.discountBadgeBgColor = defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour!!
                                        productModel.discountBadgeTextColor = defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour!!
                                    }
                                }
                            }

                        }

                        productModel.showOutOfStock = defaultData.theme?.app_settings?.product_settings?.show_out_of_stock_bool!!

                        // Prices without the currency symbol
                        productModel.regularPriceValue = (ProductHelper.getPrices(relatedProducts[i], defaultData).first as String)
                            .replace(Html.fromHtml((if (currencySymbol != null) currencySymbol else ""), Html.FROM_HTML_MODE_COMPACT).toString(), "")
                        productModel.salePriceValue = (ProductHelper.getPrices(relatedProducts[i], defaultData).second as String)
                            .replace(Html.fromHtml((if (currencySymbol != null) currencySymbol else ""), Html.FROM_HTML_MODE_COMPACT).toString(), "")

                        // Prices formatted with the store settings
                        val prices = ProductHelper.getPrices(relatedProducts[i], defaultData)
                        val storeSettings = ApiData.getInstance()!!.getSettingsData(requireContext())
                        val regularPrice = ProductHelper.formatPrice(prices.first as String, storeSettings!!, Html.fromHtml((if (currencySymbol != null) currencySymbol else ""), Html.FROM_HTML_MODE_COMPACT).toString())
                        val salePrice = ProductHelper.formatPrice(prices.second as String, storeSettings, Html.fromHtml((if (currencySymbol != null) currencySymbol else ""), Html.FROM_HTML_MODE_COMPACT).toString())
                        // An empty formatted price is shown as "0.0" rather than blank.
                        productModel.regularPrice = if (regularPrice.isEmpty()) "0.0" else regularPrice
                        productModel.salePrice = if (salePrice.isEmpty()) "0.0" else salePrice

                        val stockStatus = ProductHelper.getStockStatus(
                            requireContext(),
                            relatedProducts[i],
                            variantKey
                        )
                        productModel.stockText = stockStatus.first!! as String
                        productModel.inStock = stockStatus.second as Boolean?

                        productModel.showDiscountPercentage = defaultData.theme?.app_settings?.product_settings?.show_discount_percentage_bool!!
                        productModel.showRating = hasAttributes
                        productModel.showAddToCart = defaultData.theme?.app_settings?.product_settings?.show_add_to_cart_on_listing_page == 1
                        productModel.centerCropImages = defaultData.theme?.app_settings?.product_settings?.show_center_crop_images_on_listing_page == 1
                        productModel.imageShape = defaultData.theme?.app_settings?.product_settings?.image_shape_on_listing_page.toString()
                        productModel.imageRatio = defaultData.theme?.app_settings?.product_settings?.image_ratio_on_listing_page.toString()

                        val listCart = ApiData.getInstance()!!.getCartItems(requireContext())
                        val index = listCart.indexOfFirst { it.id == relatedProducts[i].id  }
                        // Cart quantity comes from the first cart line with this id, and is 0 when
                        // the item is not in the cart.
                        productModel.cartQuantity = if (index >= 0) listCart[index].quantity.toInt() else 0

                        val wishlistItems = ApiData.getInstance()!!.getWishlist(requireContext())
                        val sharedPref = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                        val isLoggedIn = sharedPref.getBoolean("isLoggedIn", false)
                        // Wishlist hearts show as filled only for a logged-in user, whatever the
                        // stored list holds.
                        if (isLoggedIn) {
                            productModel.isInWishlist = wishlistItems.contains(relatedProducts[i].id.toString())
                        } else {
                            productModel.isInWishlist = false
                        }


                        mRelatedProductList.add(productModel)
                    }
                    mProductList.addAll(mRelatedProductList)

                    binding.productsView.let {container ->
                        container.setup()
                        container.headerView?.visibility = View.GONE
                        container.setListener(this)
                        container.startLoading()
                    }

                    val postListView = binding.productsView
                    val listContext = postListView.viewContext!!
                    val clickHandler = PostListClickHandler(postListView)
                    // The adapter is built from the same list passed to it, so the RecyclerView
                    // shows exactly the cards made above.
                    postListView.adapter = RelatedProductsAdapter(listContext, this, mRelatedProductList, clickHandler)
                    androidx.activity.s.H("Base Library", "Inside line 479 of related products")
                    try {
                        // A single-column grid; stopLoading runs on both paths so the spinner
                        // never stays on after a failure.
                        val mGridLayoutManager = GridLayoutManager(listContext, 1)
                        postListView.recyclerView?.layoutManager = mGridLayoutManager
                        postListView.recyclerView?.adapter = postListView.adapter
                        androidx.activity.s.H("Base Library", "Inside line 486 of related products")
                        postListView.stopLoading()
                    }catch (ex: Exception) {
                        ex.printStackTrace()
                        postListView.stopLoading()
                    }
                }
                else -> {
                    binding.viewRelatedProducts.visibility = GONE
                    binding.rvRelatedProducts.visibility = GONE
                }
            }
        })

        productDetailsViewModel.reviews.observe(viewLifecycleOwner, Observer { it ->
            when (it) {
                is Resource.Success -> {
                    val reviews = it.value
                    // Rating text and stars use the product's average, not the reviews just
                    // fetched; a rating that cannot be parsed shows zero stars.
                    binding.tvAverageRating.text = formatDouble(productDetailsViewModel.requireProduct().average_rating, "%.1f").toString()
                    binding.ratingBar.rating = parseFloatOrZero(productDetailsViewModel.requireProduct().average_rating)
                    binding.ivMoreReviews.setOnClickListener(MoreReviewsClickListener(this, 2))

                    val mReviewRecyclerviewLayoutManager = LinearLayoutManager(requireContext())
                    binding.rvReviews.layoutManager = mReviewRecyclerviewLayoutManager
                    binding.rvReviews.adapter = GenericListAdapter(
                        R.layout.layout_item_review,
                        reviews,
                        false,
                        ReviewAdapterListener(this)
                    )


                }
                else -> {
                    binding.viewReviews.visibility = GONE
                    binding.llReviews.visibility = GONE
                }
            }
        })

        productDetailsViewModel.rewards.observe(viewLifecycleOwner, Observer { it ->
            when (it) {
                is Resource.Success -> {
                    val reward = it.value
                    if (productDetailsViewModel.selectedProduct != null) {
                        val salePrice = productDetailsViewModel.requireProduct().sale_price
                        val regularPrice = productDetailsViewModel.requireProduct().regular_price
                        val price = productDetailsViewModel.requireProduct().price
                        var productPrice: Double

                        // Points use the sale price when on sale, then the regular price, then
                        // price, and any unparsable value counts as 0.0. When not on sale, only
                        // price is used.
                        if(productDetailsViewModel.requireProduct().on_sale){
                            productPrice = if(!salePrice.isNullOrEmpty()) {
                                if (salePrice != "0.0") try {
                                    salePrice.toDouble()
                                } catch (ex: java.lang.Exception) {
                                    ex.printStackTrace()
                                    0.0
                                } else 0.0
                            } else if (!regularPrice.isNullOrEmpty()) {
                                try {
                                    regularPrice.toDouble()
                                } catch (ex: java.lang.Exception) {
                                    ex.printStackTrace()
                                    0.0
                                }
                            } else if (!price.isNullOrEmpty()) {
                                try {
                                    price.toDouble()
                                } catch (ex: java.lang.Exception) {
                                    ex.printStackTrace()
                                    0.0
                                }
                            } else {
                                print("Logic is wrong")
                                0.0
                            }
                        }else{
                            productPrice = if(!price.isNullOrEmpty() && price != "0.0"){
                                try {
                                    price.toDouble()
                                } catch (ex: java.lang.Exception) {
                                    ex.printStackTrace()
                                    0.0
                                }
                            } else{0.0}
                        }

                        // Points earned for the price, using the store's earn ratio
                        val ratio = reward.wc_points_rewards_earn_points_ratio
                        val rounding = reward.wc_points_rewards_earn_points_rounding
                        // The earn ratio has the form "a:b" and must contain a colon, or the
                        // second index throws. Example: "1:2" and a price of 10.0 give 10.0 / (2 /
                        // 1) = 5.0 before rounding, while equal sides use the price as is.
                        val ratioParts = ratio.split(":")
                        val price1 = formatDouble(ratioParts[0], "%.2f")
                        val price2 = formatDouble(ratioParts[1], "%.2f")
                        var points: Int = if (price1 == price2) {
                            roundPoints(rounding, productPrice)
                        } else {
                            roundPoints(rounding, productPrice / (price2 / price1))
                        }

                        // Points set on the product itself take precedence
                        val matchingVariation2 =  productDetailsViewModel.requireProduct().meta_data
                        if(!matchingVariation2.isNullOrEmpty()){
                            val matchingVariation3 = matchingVariation2.filter { select ->  select.key == "_wc_points_earned"}
                            if(!matchingVariation3.isNullOrEmpty()) {
                                val value = matchingVariation3.first().value
                                when (value) {
                                    is Int -> {
                                        points = value
                                    }
                                    is String -> {
                                        points = value.toInt()
                                    }
                                }

                            }
                        }

                        // The message is shown only when the store supplies one; {points} and
                        // {points_label} are replaced with bold black HTML before rendering.
                        if(!reward.wc_points_rewards_single_product_message.isEmpty()){
                            binding.llRewards.visibility = VISIBLE
                            binding.viewRewards.visibility = VISIBLE
                            binding.tvRewardsMessage.text = Html.fromHtml(reward.wc_points_rewards_single_product_message
                                .replace("{points}","<b><font color = \"#000000\">" + points + "</font></b>")
                                .replace("{points_label}","<b><font color = \"#000000\"> Points </font></b>"), Html.FROM_HTML_MODE_COMPACT)
                            // Kept in the field only when the message is shown; otherwise the
                            // field keeps its earlier value.
                            this.points =  points
                        }else{
                            binding.llRewards.visibility = GONE
                            binding.viewRewards.visibility = GONE
                        }
                    }
                }
                else -> {
                    binding.llRewards.visibility = GONE
                    binding.viewRewards.visibility = GONE
                 }
            }
        })

        productDetailsViewModel.wishlistRemove.observe(viewLifecycleOwner, Observer { it ->
            binding.progressBar.visibility = GONE
            when (it) {
                is Resource.Success -> {
                    // The server's list replaces the stored wishlist before the heart state is
                    // checked against it.
                    ApiData.getInstance()!!.saveWishlist(requireContext(), it.value)
                    // Variations are stored in the wishlist under their parent id
                    val productId = if(!productDetailsViewModel.requireProduct().type.equals("simple")){
                        if (productDetailsViewModel.requireProduct().parent_id != null) {
                            val parentId = productDetailsViewModel.requireProduct().parent_id
                            if (parentId == null || parentId != 0) {
                                productDetailsViewModel.requireProduct().parent_id.toString()
                            } else {
                                productDetailsViewModel.requireProduct().id.toString()
                            }
                        } else {
                            productDetailsViewModel.requireProduct().id.toString()
                        }
                    }else{
                        productDetailsViewModel.requireProduct().id.toString()
                    }
                    if(!it.value.contains(productId)){
                        isWishlisted = false
                        binding.ivWishlist.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_heart_product_details_unselected
                            )
                        )
                        updateWishlistButton(false)
                    }
                    refreshUserProfile()
                    // Tagged with this screen's name so the wishlistUpdate observer below ignores
                    // its own notification.
                    viewModel3.notifyUpdate( "ProductDetailsFragment")


                }
                is Resource.Failure -> {
                    // HTTP 409 (conflict) is not shown as an error; the profile is refreshed so
                    // the stored wishlist matches the server.
                    if (it.errorBody?.data?.status == 409) {
                        refreshUserProfile()
                    } else {
                        ToastHelper.error(requireContext(), getString(R.string.wishlist_remove_error)).show()
                    }
                }
                else -> {
                    androidx.activity.s.H("productDetails------187---------", "Error")
                }
            }
        })

        productDetailsViewModel.wishlistAdd.observe(viewLifecycleOwner, Observer { it ->
            binding.progressBar.visibility = GONE
            when (it) {
                is Resource.Success -> {
                    ApiData.getInstance()!!.saveWishlist(requireContext(), it.value)
                    // Variations are stored in the wishlist under their parent id
                    val productId = if(!productDetailsViewModel.requireProduct().type.equals("simple")){
                        if (productDetailsViewModel.requireProduct().parent_id != null) {
                            val parentId = productDetailsViewModel.requireProduct().parent_id
                            if (parentId == null || parentId != 0) {
                                productDetailsViewModel.requireProduct().parent_id.toString()
                            } else {
                                productDetailsViewModel.requireProduct().id.toString()
                            }
                        } else {
                            productDetailsViewModel.requireProduct().id.toString()
                        }
                    }else{
                        productDetailsViewModel.requireProduct().id.toString()
                    }
                    if(it.value.contains(productId)){
                        isWishlisted = true
                        binding.ivWishlist.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_heart_product_details_selected
                            )
                        )
                        updateWishlistButton(true)
                    }
                    refreshUserProfile()
                    viewModel3.notifyUpdate( "ProductDetailsFragment")
                }
                is Resource.Failure -> {
                    if (it.errorBody?.data?.status == 409) {
                        refreshUserProfile()
                    } else {
                        ToastHelper.error(requireContext(), getString(R.string.wishlist_add_error)).show()
                    }
                }
                else -> {
                    print("Error ProductDetails 797")
                }
            }
        })

        binding.clWishlist.setOnClickListener(WishlistClickListener(this, 1))

        productDetailsViewModel.userProfile.observe(viewLifecycleOwner, Observer { it ->
            when (it) {
                is Resource.Success -> {
                    // The whole profile is stored as JSON, and its wishlist, when present,
                    // replaces the stored one.
                    ApiData.getInstance()!!.saveUserProfile(requireContext(), Gson().toJson(it.value))
                    it.value.ams_wishlist?.let { it1 ->
                        ApiData.getInstance()!!.saveWishlist(
                            this.requireContext(),
                            it1
                        )
                    }
                 }
                else -> {
                    androidx.activity.s.H("------------>", "UserProfileError")
                }
            }
        })

        viewModel3.reloadRelated.observe(viewLifecycleOwner, Observer { it ->
            if (it) {
                viewModel3.notifyUpdate( "ProductDetailsFragment")

                val productSettings = defaultData.theme?.app_settings?.product_settings
                productSettings?.show_related_products_bool?.let { showRelated ->
                    if(showRelated == 1) {
                        if (!productSettings.filter_related_products_by_on_detail_page.isNullOrEmpty() && productSettings.filter_related_products_by_on_detail_page != "default") {
                            // Paged related lists refresh in place through their paging adapter;
                            // the plain list is fetched again from related_ids.
                            binding.productsView.pagingAdapter?.refresh()
                        } else {
                            //Load related products
                            loadRelatedProducts((productDetailsViewModel.requireProduct().related_ids))
                        }
                    }
                }
            }
        })
        viewModel3.reloadWishlist.observe(viewLifecycleOwner, Observer { it ->
            if (it) {

                viewModel3.notifyUpdate( "ProductDetailsFragment")


                val context = requireContext()
                // Checked by the product's own id, unlike the add and remove handlers, which use
                // the parent id for variations.
                if (ApiData.getInstance()!!.getWishlist(context).contains(productDetailsViewModel.requireProduct().id.toString())) {

                    isWishlisted = true
                    binding.ivWishlist.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_heart_product_details_selected
                        )
                    )
                    updateWishlistButton( isWishlisted )
                } else {

                    isWishlisted = false
                    binding.ivWishlist.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_heart_product_details_unselected
                        )
                    )
                    updateWishlistButton( isWishlisted )
                }
            }
        })

        run {
            // Cart badge starts from the stored cart before any cartCount update arrives. Example:
            // lines with quantities 2 and 3 show 5.
            val sum = (ApiData.getInstance()!!.getCartItems(requireContext()).map { l -> l.quantity.toInt() }).sum()
            updateCartCount(sum)
        }

        viewModel3.cartCount.observe(viewLifecycleOwner, Observer { it ->
            updateCartCount(it)
        })

        requireActivity()
        val implementationVersion = defaultData.theme?.app_monetization?.implementation_version
        if (implementationVersion.isNullOrEmpty() || implementationVersion == "1") {
            defaultData.theme?.app_monetization?.android?.let { android ->
                android.product_detail_page_toggle?.let { toggle ->
                    if (toggle == 1) {
                        android.product_detail_page_ads?.let { listOfAds ->
                            if (listOfAds.isNotEmpty()) {
                                // No banner is loaded for this ad setting on this screen
                                listOfAds.first()
                                requireActivity()
                            }
                        }
                    }
                }
            }
        }

        viewModel3.wishlistUpdate.observe(viewLifecycleOwner, Observer { it ->
            // Wishlist changed on another screen
            if (it.first as Boolean && it.second != "ProductDetailsFragment" && ProductHelper.currentScreen != "ProductDetailsFragment") {
                val context = requireContext()
                if (ApiData.getInstance()!!.getWishlist(context)
                        .contains(productDetailsViewModel.requireProduct().id.toString())
                ) {

                    isWishlisted = true
                    binding.ivWishlist.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_heart_product_details_selected
                        )
                    )
                    updateWishlistButton( isWishlisted )
                } else {

                    isWishlisted = false
                    binding.ivWishlist.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_heart_product_details_unselected
                        )
                    )
                    updateWishlistButton( isWishlisted )
                }

            }
        })

        val billingContext = requireContext()
        val purchasesHandler = PurchasesUpdatedHandler(this)
        if (billingContext == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        }
        val client = com.android.billingclient.api.a_2(billingContext, purchasesHandler)
        billingClient = client
        val stateListener = object : BillingStateListener {
            override fun onSetupFinished(billingResult: com.android.billingclient.api.b_2) {
                // The in-app product lookup runs only for this result code; every other setup
                // result is ignored.
                if (billingResult.a == 0) {
                    // Query the in-app product that matches this product id
                    val productId = productDetailsViewModel.requireProduct().id.toString()
                    // The product id doubles as the in-app SKU, queried as a single-item "inapp"
                    // list.
                    val idList = listOf(productId)
                    val skusList = ArrayList(idList)
                    val billing = billingClient
                    val skuCallback = SkuDetailsCallback(this@ProductDetailFragment, productId)
                    // When the client is not ready, the callback still gets a result, with null
                    // details, so it always receives a response.
                    if (!billing.s()) {
                        val result = com.android.billingclient.api.c_2.j
                        billing.p.logError(BillingLogs.failure(2, 8, result))
                        skuCallback.onResponse(result, null)
                    } else if (TextUtils.isEmpty("inapp")) {
                        zzb.zzj("BillingClient", "Please fix the input params. SKU type can't be empty.")
                        val result = com.android.billingclient.api.c_2.e
                        billing.p.logError(BillingLogs.failure(49, 8, result))
                        skuCallback.onResponse(result, null)
                    } else if (billing.w(
                            SkuDetailsQuery(billing, "inapp", skusList, skuCallback),
                            SkuDetailsTimeout(billing, skuCallback),
                            billing.t()
                        ) == null
                    ) {
                        val result = billing.u()
                        billing.p.logError(BillingLogs.failure(25, 8, result))
                        skuCallback.onResponse(result, null)
                    }
                }
            }

            override fun onDisconnected() {
                androidx.activity.s.H("ErrorOnConnection", "yes")
            }
        }
        // Each branch that cannot start a new connection reports straight to stateListener, so
        // onSetupFinished runs on every path.
        if (client.s()) {
            zzb.zzi("BillingClient", "Service connection is valid. No need to re-initialize.")
            val apiCall = zzff.zzv()
            apiCall.zzj(6)
            client.p.logApiCall(apiCall.zzc() as zzff)
            stateListener.onSetupFinished(com.android.billingclient.api.c_2.i)
        } else if (client.k == 1) {
            zzb.zzj("BillingClient", "Client is already in the process of connecting to billing service.")
            val result = com.android.billingclient.api.c_2.d
            client.p.logError(BillingLogs.failure(37, 6, result))
            stateListener.onSetupFinished(result)
        } else if (client.k == 3) {
            zzb.zzj("BillingClient", "Client was already closed and can't be reused. Please create another instance.")
            val result = com.android.billingclient.api.c_2.j
            client.p.logError(BillingLogs.failure(38, 6, result))
            stateListener.onSetupFinished(result)
        } else {
            client.k = 1
            val broadcastManager = client.n
            val filter = IntentFilter("com.android.vending.billing.PURCHASES_UPDATED")
            filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING")
            val receiver = broadcastManager.receiver as PurchasesReceiver
            val receiverContext = broadcastManager.context as Context
            if (!receiver.registered) {
                // From Android 13 (API 33) the receiver must be registered with the flags
                // overload; older versions take the two-argument form.
                val sdkInt = Build.VERSION.SDK_INT
                val owner = receiver.manager
                if (sdkInt >= 33) {
                    receiverContext.registerReceiver(owner.receiver as PurchasesReceiver, filter, 2)
                } else {
                    receiverContext.registerReceiver(owner.receiver as PurchasesReceiver, filter)
                }
                // The flag stops a second registration of the same receiver on a later setup.
                receiver.registered = true
            }
            zzb.zzi("BillingClient", "Starting in-app billing setup.")
            client.r = BillingServiceConnection(client, stateListener)
            val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
            // Pinning the package makes the bind intent resolve only to the Play Store's billing
            // service.
            intent.setPackage("com.android.vending")
            val services = client.o.packageManager.queryIntentServices(intent, 0)
            val reason: Int
            if (services != null && !services.isEmpty()) {
                val serviceInfo = services[0].serviceInfo
                if (serviceInfo != null) {
                    val packageName = serviceInfo.packageName
                    val name = serviceInfo.name
                    // The resolved service must belong to the Play Store package and have a class
                    // name before it is bound.
                    if ("com.android.vending" == packageName && name != null) {
                        val component = ComponentName(packageName, name)
                        val bindIntent = Intent(intent)
                        bindIntent.component = component
                        bindIntent.putExtra("playBillingLibraryVersion", client.l)
                        if (client.o.bindService(bindIntent, client.r, 1)) {
                            zzb.zzi("BillingClient", "Service was bonded successfully.")
                            // On a successful bind the setup result arrives later through
                            // BillingServiceConnection, so nothing is reported here.
                            return
                        }
                        zzb.zzj("BillingClient", "Connection to Billing service is blocked.")
                        reason = 39
                    } else {
                        zzb.zzj("BillingClient", "The device doesn't have valid Play Store.")
                        reason = 40
                    }
                } else {
                    reason = 1
                }
            } else {
                reason = 41
            }
            // Every failed bind path resets the client state before the failure is reported to the
            // listener.
            client.k = 0
            zzb.zzi("BillingClient", "Billing service unavailable on device.")
            val result = com.android.billingclient.api.c_2.c
            client.p.logError(BillingLogs.failure(reason, 6, result))
            stateListener.onSetupFinished(result)
        }
    }
}
