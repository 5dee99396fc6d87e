package app.lormera.address

import android.app.Application
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.json.JSONObject
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.fragment.app.activityViewModels
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.asyncDashboard.Value
import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.android.network.models.login.LoginData
import app.lormera.android.network.models.settings.SettingsData
import app.lormera.android.ui.activities.HomeActivity
import base.BaseFragment
import base.BaseRepository
import callbacks.BaseFragmentCallbacks
import com.android.billingclient.api.Purchase
import app.productlist.PostListListener
import app.productlist.CartActionListener
import app.productlist.ProductItem
import theme.ThemeAwareListener
import utils.DateFormatter
import app.viewmodel2.SharedCartViewModel
import app.viewmodel2.ProductDetailViewModel
import app.dashboard.adapters.ProductDetailPhotoAdapter
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View.GONE
import android.view.View.VISIBLE
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.lormera.android.network.models.asyncDashboard.Attribute
import app.lormera.android.network.models.asyncDashboard.Image
import app.lormera.android.network.models.productDetail.ProductDetailsImageModel
import app.lormera.android.network.models.variations.VariationsData
import app.productlist.PostListClickHandler
import app.productlist.ProductItemListener
import app.productlist.RelatedProductsAdapter
import app.viewmodel2.ProductDetailsViewModel
import base.GenericListAdapter
import billing.BillingStateListener
import com.android.billingclient.api.PurchasesUpdatedListener
import callbacks.ProductActionListener
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import config.ThemeStore
import databinding.ProductDetailBinding
import helpers.AdHelper
import helpers.ProductHelper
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
import app.dashboard.adapters.ShareClickListener
import app.dashboard.adapters.WishlistClickListener
import app.lormera.android.network.models.cart.CartProductItem
import app.lormera.android.network.models.wishlist.AddWishList
import chart.ChartData
import chart.ChartEntry
import chartutils.ChartFactory
import listeners.ProductListListener
import state.AppState
import android.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.sp
import theme.appFontFamily
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.lormera.android.network.ApiInterface
import billing.AcknowledgeParams
import billing.BillingClientAdapter
import billing.BillingResults
import com.android.billingclient.api.BillingResult
import app.lormera.di.ServiceLocator
import app.lormera.repository.ProductDetailsRepository
import theme.ThemeUtils
import utils.CartSlideCallback
import utils.loadCartSlider

// Product detail screen: price, stock and related-product display, cart count
// and purchase entitlement handling.
// Product detail screen: image gallery, prices, reviews, rewards, related products,
// wishlist state and the in-app billing connection.
/**
 * Shows the details of a product and handles its cart and wishlist actions.
 */
class ProductDetailFragment :
    BaseFragment<ProductDetailViewModel, ProductDetailBinding, BaseRepository>(),
    CartActionListener,
    BaseFragmentCallbacks,
    ProductListListener,
    ThemeAwareListener,
    PostListListener, TitleBarListener, ProductActionListener, ProductItemListener, PurchasesUpdatedListener {

    companion object {
        @JvmStatic
        fun grantEntitlement(purchase: Purchase) {
            // Only the first SKU of the purchase is checked, so the list must hold at least one
            // entry or skus[0] throws. Either branch only writes a debug log; no state on the
            // fragment or in ApiData changes.
            when (purchase.skus[0]) {
                "your_product_id" -> {
                    Log.d("TAG", "Granting entitlement for ${purchase.skus[0]}")
                }
                else -> {
                    Log.d("TAG", "Unknown product ID")
                }
            }
        }

        const val DEFAULT_INDEX = 0

        /** Shows all attributes, listing the options one per line or joined on a single line. */
        @JvmStatic
        @Composable
        fun ProductDetailFragment.AttributeList(items: List<Attribute>) {
            // Lays out every attribute as a bold name with its options below, all inside one 16dp
            // horizontal inset; bindProduct hosts it in composeAdditionalInfo.
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 0.dp)
            ) {
                // Read once per composition; only the exact value 1 turns on one option per line,
                // while null, 0 or any other number joins the options. For options Red and Blue
                // the joined form reads "Red, Blue".
                val showAsList =
                    defaultData.theme?.app_settings?.product_settings?.show_additional_information_as_list_on_detail_page == 1
                items.forEach { attribute ->
                    Column(
                        modifier = Modifier
                            .padding(top = 20.dp)
                    ) {
                        Text(
                            text = attribute.name.toString(),
                            fontFamily = appFontFamily,
                            fontWeight = FontWeight.Bold,
                            fontSize = 14.sp,
                            color = colorResource(id = app.lormera.android.R.color.black_four),
                            modifier = Modifier.padding(bottom = 10.dp)
                        )
                        // An attribute whose options are null or empty still shows its name, just
                        // with nothing under it.
                        if (!attribute.options.isNullOrEmpty()) {
                            if (showAsList) {
                                // The first option gets no top padding because the name above
                                // already has 10dp of bottom padding; each later option adds 5dp
                                // so the lines stay evenly spaced.
                                attribute.options.forEachIndexed { index, option ->
                                    Text(
                                        text = option,
                                        fontFamily = appFontFamily,
                                        fontWeight = FontWeight.Light,
                                        fontSize = 12.sp,
                                        color = colorResource(id = app.lormera.android.R.color.warm_grey_two),
                                        modifier = Modifier
                                            .padding(top = if (index == 0) 0.dp else 5.dp)
                                    )
                                }
                            } else {
                                Text(
                                    text = attribute.options.joinToString(", ") { it },
                                    fontFamily = appFontFamily,
                                    fontWeight = FontWeight.Light,
                                    fontSize = 12.sp,
                                    color = colorResource(id = app.lormera.android.R.color.warm_grey_two)
                                )
                            }
                        }
                    }
                }
            }
        }

        /**
         * Composable showing all selectable options for a single attribute, marking
         * options that are not available given the other currently-selected attributes.
         */
        @OptIn(ExperimentalLayoutApi::class)
        @JvmStatic
        @Composable
        fun ProductDetailFragment.AttributeItem(attribute: Attribute) {
            // Renders one chip per option of the attribute in a wrapping FlowRow, coloured by
            // whether the option can still be reached given the other attributes already chosen in
            // viewModel.variationAttributeSelectionMap.
            Box(
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 3.3.dp)
            ) {
                FlowRow {
                    // remember keeps this chip group's choice across recompositions; it starts
                    // from defaultSelectedValue, which showAttributeChoices fills from the
                    // selection map, and a tap sets it so the chip recolours at once.
                    val selectedValue = remember { mutableStateOf(attribute.defaultSelectedValue) }
                    attribute.options.forEach { option ->
                        val key = attribute.name.toString()
                        // The available list is rebuilt for each option in the loop from the same
                        // inputs, so every pass gives the same list; only the isAvailable check
                        // below differs per option.
                        val matchingAttrs = viewModel.variationAttributes()
                            .filter { it.name == key }
                        // Example: variationOptions holds {Color=Red, Size=S} and {Color=Blue,
                        // Size=M}, the map holds Size=M, and Color is being drawn with options Red
                        // and Blue. The Size filter keeps only the second map, so Red is dropped
                        // and Blue stays available.
                        val availableOptions = if (matchingAttrs.isNotEmpty()) {
                            val filterList = ArrayList(matchingAttrs[0].options)
                            // With nothing selected yet, every option listed for this attribute in
                            // viewModel.variationAttributes() is offered.
                            if (viewModel.variationAttributeSelectionMap.isNotEmpty()) {
                                // Start from every variation in viewModel.variationOptions and narrow to those
                                // matching each other selected attribute; the attribute being
                                // drawn is skipped so its own choice never hides its sibling
                                // options.
                                var varHashs: List<HashMap<String, String>> = viewModel.variationOptions
                                // Each selected entry narrows with exact string equality, so a
                                // variation map with no value under that name is dropped as well.
                                viewModel.variationAttributeSelectionMap.forEach { (attrName, attrValue) ->
                                    if (attrName != key) {
                                        varHashs = varHashs.filter {
                                            it[attrName] == attrValue
                                        }
                                    }
                                }
                                val optionList = ArrayList<String>()
                                optionList.addAll(filterList)
                                // Drop the options that no remaining variation offers.
                                var i = 0
                                // The index only moves on when the option is kept; after a removal
                                // the next option slides into slot i and is checked without
                                // advancing, so no option is skipped.
                                while (i < optionList.size) {
                                    val element = optionList[i]
                                    // containsValue looks at every value in the variation map, not
                                    // just the one under this attribute's name, so an option equal
                                    // to any attribute's value in a remaining variation counts as
                                    // offered.
                                    val isValid = varHashs.any {
                                        it.containsValue(element)
                                    }
                                    if (isValid) {
                                        i++
                                    } else {
                                        optionList.remove(element)
                                    }
                                }
                                optionList
                            } else {
                                filterList
                            }
                        } else {
                            // An attribute with no entry in viewModel.variationAttributes() offers nothing, so all its
                            // options render greyed out and ignore taps.
                            ArrayList()
                        }
                        // An option with no entry in the narrowed list is unavailable: it renders
                        // on white with grey text and its taps do nothing.
                        val isAvailable = availableOptions.any {
                            it == option
                        }
                        // Available and selected gives a black card with white text; available but
                        // not selected gives a white card with black text.
                        val cardColor = if (isAvailable) {
                            if (selectedValue.value.isNotEmpty() && selectedValue.value == option) {
                                colorResource(id = app.lormera.android.R.color.black)
                            } else {
                                colorResource(id = app.lormera.android.R.color.white)
                            }
                        } else {
                            colorResource(id = app.lormera.android.R.color.white)
                        }
                        Column(
                            modifier = Modifier
                                .padding(top = 6.7.dp, end = 6.7.dp)
                                .clip(RoundedCornerShape(5.dp))
                                .border(
                                    width = 1.dp,
                                    shape = RoundedCornerShape(5.dp),
                                    color = colorResource(id = app.lormera.android.R.color.outline_button)
                                )
                                .background(cardColor)
                                .clickable {
                                    // A tap records the choice both in the chip state and in the
                                    // view model's map under the attribute name (an empty string
                                    // when the name is null), and only then calls
                                    // setProductVariation, so that call sees the new entry.
                                    if (isAvailable) {
                                        selectedValue.value = option
                                        viewModel
                                            .variationAttributeSelectionMap[attribute.name.orEmpty()] = option
                                        viewModel
                                            .setProductVariation()
                                    }
                                }
                        ) {
                            // Uses the fragment's own Axiforma family, while AttributeList and
                            // showAttributeChoices use appFontFamily.
                            Text(
                                text = option,
                                fontFamily = fontFamily,
                                color = if (isAvailable) {
                                    if (selectedValue.value == option && selectedValue.value.isNotEmpty()) {
                                        colorResource(id = app.lormera.android.R.color.white)
                                    } else {
                                        colorResource(id = app.lormera.android.R.color.black)
                                    }
                                } else {
                                    colorResource(id = app.lormera.android.R.color.greyish)
                                },
                                fontSize = 12.sp,
                                modifier = Modifier
                                    .padding(horizontal = 19.dp, vertical = 7.dp),
                                fontWeight = FontWeight.Normal
                            )
                        }
                    }
                }
            }
        }

        /** Returns the fragment's view binding. */
        @JvmStatic
        fun ProductDetailFragment.getProductDetails(): ProductDetailBinding = binding
    }

    /**
     * Builds the profile request from stored data: the endpoint URL from default data and an
     * authorization value made of token type, a space and access token, e.g. "Bearer abc".
     * apiUrl!! throws when the default data has no profile endpoint. refreshUserProfile is the
     * only caller and calls this only when login data exists; the reply arrives in the userProfile
     * observer, which stores the profile and its wishlist.
     */
    private fun fetchProfile() {
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val default = ApiData.instance!!.getDefaultData(requireContext())

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val login: LoginData? = ApiData.instance!!.getLoginData(requireContext())

        val url = default.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!
        val token = login?.token_type + " " + login?.access_token
        viewModel.getUserProfile(url, token)
    }

    /**
     * Two weights from app resources: Normal maps to axiforma_regular and Bold to axiforma_bold;
     * the option chips draw their text with it.
     */
    private val fontFamily = FontFamily(
        Font(
            R.font.axiforma_regular, FontWeight.Normal
        ), Font(R.font.axiforma_bold, FontWeight.Bold)
    )
    /**
     * Reads the same isWishlisted flag that the wishlist heart and the wishlist observers set.
     */
    val hasPendingPurchase: Boolean get() = isWishlisted

    // Default app data, including theme settings
    lateinit var defaultData: DefaultData
    /**
     * Loaded in onViewCreated; bindValue, bindProduct and addToCart dereference it with !!, so
     * they throw if the store held no settings.
     */
    var settingsData: SettingsData? = null

    // Products shown on this screen, looked up by ID in onItemAction
    val relatedProducts = ArrayList<Value>()


    /**
     * Binds a selected variation over the parent's layout: prices, stock text, button state and
     * its own description, leaving images, name and badge as bindProduct set them. The old price
     * shows only when the pair's first value is non-empty, the screen's main product
     * (viewModel.product, not the variation) is on sale, and that value parses to a non-zero
     * amount. Example: a first value of "0" parses to 0.0, so the old price is hidden.
     */
    private fun bindValue(value: Value) {
        val (priceIncl, priceExcl) = DateFormatter.splitPrice(value, defaultData)
        val priceValue = DateFormatter.parsePrice(
            priceIncl, settingsData!!, Html.fromHtml(
                defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT
            ).toString()
        )

        if (priceIncl.isNotEmpty() && viewModel.product.on_sale && priceValue != 0.0) {
            binding.tvOldPrice.visibility = View.VISIBLE
            val oldPrice = DateFormatter.formatPrice(requireContext(), priceIncl)
            binding.tvOldPrice.apply {
                // The strike-through flag is OR'd into the existing flags here, whereas
                // bindProduct replaces paintFlags with the strike flag alone.
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                text = oldPrice
            }
        } else {
            binding.tvOldPrice.visibility = View.GONE
        }

        binding.tvPrice.text = DateFormatter.formatPrice(requireContext(), priceExcl)

        // stockText returns the label and whether it counts as in stock; when the label is null or
        // empty neither show method runs, so the label left by the previous product stays on
        // screen.
        val stockStatus = DateFormatter.stockText(requireContext(), value, variantKey)
        val isOut = stockStatus.first
        if (isOut != null && isOut.isNotEmpty()) {
            if (stockStatus.second) {
                showInStock(stockStatus.first!!)
            } else {
                showOutOfStock(stockStatus.first!!)
            }
        }

        bindProductState(value)

        // The variation's description has its own web view and divider, separate from the parent's
        // webDescription.
        if (value.description.isNotEmpty()) {
            binding.viewVariableDescription.visibility = View.VISIBLE
            binding.webVariableDescription.visibility = View.VISIBLE
            loadHtmlContent(binding.webVariableDescription, value.description)
        } else {
            binding.viewVariableDescription.visibility = View.GONE
            binding.webVariableDescription.visibility = View.GONE
        }
    }


    /**
     * Decides how a related product opens. A null web-view setting opens a native detail screen
     * and records the product as recently viewed; otherwise the setting is read as an Int, and 1
     * with a non-empty permalink opens the product's web page in ExternalUrlFragment without
     * recording it, while any other value opens the native screen with recording.
     */
    private fun openProductOrWebView(item: Value, product_id: Int) {
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val enableWebViewAppPages: Int? =
            ApiData.instance!!.getDefaultData(requireContext()).theme?.app_settings?.product_settings?.enable_web_view_interface_bool

        if (enableWebViewAppPages == null) {
            // Navigate to native product detail
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            ApiData.instance!!.addRecentlyViewedProduct(requireContext(), item, "")

            // The new screen gets only product_id; its onViewCreated reads
            // ApiData.selectedProductDetails first and uses this argument only when that step
            // throws.
            pushFragment(
                ProductDetailFragment().apply {
                    arguments = Bundle().apply {
                        putInt("product_id", product_id)
                    }
                }
            )
        } else {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val enableWebViewAppPages2 = ApiData.instance!!.getDefaultData(
                requireContext()
            ).theme?.app_settings?.product_settings?.enable_web_view_interface_bool?.toInt()
            if (enableWebViewAppPages2 != null) {
                // Web view interface enabled and a permalink present: open the page itself
                if (enableWebViewAppPages2 == 1 && !item.permalink.isNullOrEmpty()) {
                    pushFragment(
                        ExternalUrlFragment().apply {
                            arguments = Bundle().apply {
                                putString("url", item.permalink)
                            }
                        }
                    )
                } else {
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    ApiData.instance!!.addRecentlyViewedProduct(requireContext(), item, "")

                    pushFragment(
                        ProductDetailFragment().apply {
                            arguments = Bundle().apply {
                                putInt("product_id", product_id)
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Matches the tapped card to a held related product by comparing ids as strings and opens it
     * only when exactly one matches. A null item.id matches nothing, so the parse and !! below
     * only run on an id that equalled a product id.
     */
    override fun onProductCardClick(item: ProductItem) {
        val filteredProducts: List<Value> = relatedProducts.filter {
            ("" + it.id) == item.id
        }

        if (filteredProducts.isNotEmpty() && filteredProducts.size == 1) {
            val product = filteredProducts[0]
            openProductOrWebView(
                product,
                item.id?.let { Integer.parseInt(it) }!!
            )
        }
    }

    override fun onItemFocus(item: ProductItem) {
    }

    override fun onViewReady() {

    }


    /**
     * Called with which 0 and an empty list when a product has no related ids; the section hides
     * only when the new batch and the held list are both empty. New items are appended to
     * relatedProducts, and only which 1 resizes the container.
     */
    override fun onItemsLoaded(which: Int, items: List<Value>) {
        if (items.isEmpty() && relatedProducts.isEmpty()) {
            binding.llRelatedProducts.visibility = View.GONE
        }

        relatedProducts.addAll(items)
        if (which == 1) {
            updateRelatedLayoutHeight(items)
        }
    }

    /**
     * Gives the related-products container a fixed height by item count. Example at density 2.0:
     * two items give 700 × 2.0 = 1400 px. A null list, 0 items, or 5 and more all land on the
     * 700dp fallback.
     */
    private fun updateRelatedLayoutHeight(items: List<Value>?) {
        val layoutParams = binding.llRelatedProducts.layoutParams

        when (items?.size) {
            // Counts 1 to 4 use 350dp per item, e.g. 3 items give 1050dp, converted as the
            // fallback converts 700 from dp.
            1 -> layoutParams.height = (350 * resources.displayMetrics.density).toInt()
            2 -> layoutParams.height = (700 * resources.displayMetrics.density).toInt()
            3 -> layoutParams.height = (1050 * resources.displayMetrics.density).toInt()
            4 -> layoutParams.height = (1400 * resources.displayMetrics.density).toInt()
            // Any other count falls back to a fixed 700dp height
            else -> layoutParams.height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 700f, requireContext().resources.displayMetrics
            ).toInt()
        }
        binding.llRelatedProducts.layoutParams = layoutParams
    }


    /**
     * Same as showOutOfStock apart from the colour; an empty label hides the view, but the text
     * and colour are still written.
     */
    private fun showInStock(has: String) {
        binding.tvStockStatus.let {
            if (has.isEmpty()) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
            }
            it.text = has
            it.setTextColor(requireContext().getColor(R.color.in_stock))
        }
    }

    /**
     * Pairs with showInStock; bindValue and bindProduct pick between the two from the boolean that
     * stockText returns.
     */
    private fun showOutOfStock(has: String) {
        binding.tvStockStatus.let {
            if (has.isEmpty()) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
            }
            it.text = has
            it.setTextColor(requireContext().getColor(R.color.out_of_stock))
        }
    }


    /**
     * Zero hides both the toolbar badge and tvCartCount; any other value shows them with the
     * number. The host is cast to HomeActivity, which throws ClassCastException under any other
     * activity, and it receives the count as text even when that is "0".
     */
    private fun updateCartCount(count: Int) {
        if (count == 0) {
            binding.toolbar.setCartBadge(View.GONE, count.toString())
            binding.tvCartCount.visibility = View.GONE
        } else {
            binding.toolbar.setCartBadge(View.VISIBLE, count.toString())
            binding.tvCartCount.visibility = View.VISIBLE
            binding.tvCartCount.text = "$count"
        }
        (activity as HomeActivity).updateCartCount("$count")
    }


    override fun onRefresh() {
    }

    override fun onNetworkError() {
    }

    override fun onDataReset() {
    }

    /**
     * Scans all settings and keeps, as text, the last value whose id is woocommerce_stock_format;
     * with no settings or no such entry the format is an empty string. The context goes back
     * alongside it for the caller.
     */
    override fun getStockFormat(): Pair<String, Context> {
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val settings: SettingsData? = ApiData.instance!!.getSettingsData(requireContext())
        var woocommerce_stock_format = ""
        if (settings != null) {
            for (i in 0 until settings.size) {
                if (settings[i].id == "woocommerce_stock_format") {
                    woocommerce_stock_format = settings[i].value.toString()
                }
            }
        }
        return Pair(
            woocommerce_stock_format,
            requireContext()
        )
    }

    override fun getApplicationInstance(): Application {
        return requireActivity().application
    }

    /**
     * Set when the loaded product has type variable; read through isLoading.
     */
    private var isVariableProduct = false
    private var selectedQuantity = 0
    /**
     * Whether this product's id is in the stored wishlist; onViewCreated, the wishlist observers
     * and showWishlisted keep it in step with the heart drawable.
     */
    private var isWishlisted = false
    /**
     * Set by the variations observer on success and passed to matchVariations there.
     */
    private lateinit var variationsList: VariationsData
    private lateinit var adapter: ProductDetailPhotoAdapter
    private var attributeAdapter: GenericListAdapter<Attribute>? = null
    /**
     * The variation to preselect once variations arrive: the product's ams_default_variation_id,
     * or the product's own id when it is itself a variation of a parent.
     */
    private var variationId = 0
    /**
     * Set from woocommerce_enable_reviews being "yes"; read once in onViewCreated before reviews
     * are requested.
     */
    private var hasReviews = false
    /**
     * Set from woocommerce_enable_review_rating being "yes"; bindProduct shows the star rating,
     * and related cards their rating, only when this is on.
     */
    private var hasAttributes = false
    /** Scoped to the host activity. */
    val detailsViewModel : ProductDetailsViewModel by activityViewModels()
    /**
     * Shared with every fragment of the host activity; its cartCount, reload and wishlistUpdate
     * LiveData are how other screens' cart and wishlist changes reach this one.
     */
    val cartViewModel: SharedCartViewModel by activityViewModels()
    /**
     * Stock format text from woocommerce_stock_format, passed to every stock-text call so labels
     * follow the store's format.
     */
    private var variantKey = ""
    private var selectedAttributes = ""

    /**
     * Every navigation request raised inside the description web views is pushed as a new
     * ExternalUrlFragment with the URL as its url argument; returning true keeps the web view from
     * loading it in place. A request without a URL is swallowed.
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
            return true
        }
    }


    /**
     * Wires the whole screen: reads stored default data and settings, sets up static views, loads
     * the product, registers every LiveData observer on viewLifecycleOwner, shows the first cart
     * count and starts the billing connection. defaultData has to be assigned first, since nearly
     * every later step reads it.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        defaultData = ApiData.getInstance()!!.getDefaultData(requireContext())
        settingsData = ApiData.getInstance()!!.getSettingsData(requireContext())


        //Below code is for showing/hiding the logo
        if (defaultData.theme?.subscription_add_ons?.white_label_feature?.status== 0) {
            // Only a status of exactly 0 shows the powered-by logo; a null chain or any other
            // status hides it.
            binding.poweredByLogo.visibility = View.VISIBLE
        } else {
            binding.poweredByLogo.visibility = View.GONE
        }

        binding.poweredByLogo.setOnClickListener(PoweredByClickListener(this, 0))

        //Below code is for showing the advertisement banner
        requireActivity()
        // A null or empty implementation_version, or "1", loads no banner in this block; any other
        // version asks AdHelper for the product_details placement in the top and bottom
        // containers.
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

        // The shimmer is hidden after a fixed 2 seconds on the current looper, whether or not the
        // product has loaded; the productDetails observer also hides it on any result.
        Handler(Looper.myLooper()!!).postDelayed(HideProductShimmer(this), 2000)

        //Hide add to cart button if disable login is active
        val disableLogin = defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module?.equals(1)
        // equals(1) on a null chain gives null and the !! then throws, so general_settings must be
        // present in the default data.
        if(disableLogin!!){
            binding.btnAddCart.visibility =  GONE
            binding.rlCartCount.visibility = GONE
        }else{
            binding.btnAddCart.visibility = View.VISIBLE
        }


        // The adapter starts with no images; bindProduct swaps the product's images into this same
        // adapter. A tap opens the gallery when show_images_in_gallery is null or 1, after putting
        // the position and list into the activity-scoped detailsViewModel; any other setting value
        // ignores the tap.
        val productImages = ArrayList<Image>()
        adapter = ProductDetailPhotoAdapter(
            requireContext(),
            productImages, defaultData, onImageClicked = { position, imageList ->
                if (defaultData.theme?.app_settings?.product_settings?.show_images_in_gallery == null) {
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
        // One tab per pager page, with no text or icon set on the tabs.
        TabLayoutMediator(tabLayout, binding.viewPagerImages) { tab, position ->
        }.attach()

        binding.ivBack.setOnClickListener(BackClickListener(this, 2))
        binding.ivShare.setOnClickListener(ShareClickListener(this, 1))

        // selectedProductDetails is a pair handed over by the opening screen; a missing pair or a
        // wrong type in either cast throws and lands in the catch below.
        try {
            val arguments = ApiData.getInstance()!!.selectedProductDetails
            productDetailsViewModel.selectedProduct = arguments.first as Value

            productDetailsViewModel.selectedFrom = arguments.second as String
            binding.clWishlist.visibility = if(ProductHelper.isWishlistEnabled && defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_detail_page == 1) View.VISIBLE else View.GONE
            val context = requireContext()
            // The stored wishlist holds ids as strings, so the product id is compared in text
            // form.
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
            // Fallback when no product was handed over: the scroll view shows only if a product is
            // still held, and the product_id argument is loaded, with 0 when the key is absent.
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
        // The fromBottom flag picks MENU or NONE from the host's menu setting; the title-bar block
        // further down sets BACK afterwards, so that later call decides which left button ends up
        // showing.
        val arguments = arguments
        binding.titleBar.also {
            it.setStatusHeight(0.0f)
            it.setTitleVisibility(View.GONE)
            it.setTitleBarListener(this)

            if(arguments != null) {
                try {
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
        // The button text colour comes from AppColors.resolve over the text colour, the primary
        // colour and the first colour of the current theme config, converted to an ARGB int.
        binding.btnAddCart.setTextColor(
            AppColors.resolve(AppColors.textColor, AppColors.primaryColor, ThemeStore.currentConfig()?.colors?.get(0)).toArgb()
        )
        // Each store setting that matters here is read once, before any product binds. Example:
        // woocommerce_enable_reviews "yes" sets hasReviews and "no" leaves it false; review
        // verification "no" shows the write-review row and any other string hides it; cart
        // redirect "yes" sets isLoaded, which makes addToCart open the cart.
        settingsData?.forEach {
            when {
                it.id.equals("woocommerce_enable_reviews") -> {
                    if (it.value is String && (it.value as String) == "yes") {
                        hasReviews = true
                    }
                }
                it.id.equals("woocommerce_enable_review_rating") -> {
                    hasAttributes = it.value is String && (it.value as String) == "yes"
                }
                it.id.equals("woocommerce_stock_format") -> {
                    if (it.value is String) {
                        variantKey = (it.value as String)
                    }
                }
                it.id.equals("woocommerce_review_rating_verification_required") -> {
                    if (it.value is String) {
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

        // Only runs when a product came through selectedProductDetails. A product with a parent is
        // a variation, so its parent is loaded and the variation itself preselected; otherwise the
        // product is loaded again and its default variation preselected. Example: parent_id 0 with
        // ams_default_variation_id 77 loads the product's own id and preselects 77.
        if(productDetailsViewModel.selectedProduct != null){
            if(hasReviews)
                loadReviews(productDetailsViewModel.requireProduct().id)//Show Reviews
            // Variable products hide the add-to-cart button and its chart background here; the
            // productDetails observer keeps the button hidden for them.
            if(productDetailsViewModel.requireProduct().type == "variable"){
                binding.btnAddCart.visibility = GONE
                binding.acvAddCartBackground.visibility = GONE
            }
            //Load the parent product of a variation, else the product itself
            productDetailsViewModel.requireProduct().parent_id.let {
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
                    // isFlagOn decides whether related products show. A filter value other than
                    // empty or "default" switches to a store query, featured-only when the value
                    // is "featured" and the first ten products for any other value; otherwise the
                    // product's related_ids are fetched.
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
        // The points-and-rewards plugin is detected by its exact plugin path; when it is active
        // the settings endpoint must be present, or apiUrl!! throws.
        if(activePlugins){
            productDetailsViewModel.getPointsRewardsSettings(defaultData.api_version_info?.api_ams_wc_get_pr_settings?.apiUrl!!)
        }
        binding.llWriteReview.setOnClickListener(WriteReviewClickListener(this, 1))

        binding.titleBar.also {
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

        // Other screens sharing detailsViewModel can post a product id here to reload the reviews
        // list.
        detailsViewModel.reviewsProductId.observe(viewLifecycleOwner, Observer { productId ->
            loadReviews(productId)
        })

        // Every productDetails result reaches this observer, including those from the loadProduct
        // calls in the fallback and the parent lookup above.
        productDetailsViewModel.productDetails.observe(viewLifecycleOwner, Observer { it ->
            when (it) {
                is Resource.Success -> {
                    binding.shimmerComposeView.visibility = View.GONE
                    binding.nestedScrollView.visibility = View.VISIBLE
                    val productValue = it.value
                    binding.ivEmptyDetails.visibility = GONE
                    binding.nestedScrollView.visibility = VISIBLE

                    // selectedProduct is replaced with the fetched product, so every later
                    // requireProduct call reads the fresh copy rather than the one handed over.
                    productDetailsViewModel.selectedProduct = productValue
                    showProductDetails(productValue)
                    // Example: a rating_count of 3 gives the customer_reviews string followed by "
                    // (3)"; the more-reviews arrow shows only above 0.
                    binding.tvCustomerReviews.text = getString(R.string.customer_reviews) + " (" + productValue.rating_count + ")"
                    setVisible(binding.ivMoreReviews, productValue.rating_count > 0)

                    // Variable products hide add-to-cart and fetch up to 100 variations, e.g.
                    // ".../products/42/variations?per_page=100"; other products show the button
                    // unless login is disabled, and a null setting there makes the !! throw.
                    if(productValue.type == "variable") {
                        isVariableProduct = true
                        binding.btnAddCart.visibility =  GONE
                        //Load variations
                        productDetailsViewModel.getVariations(defaultData.api_version_info?.api_ams_wc_get_products?.apiUrl!! + "/"+ productDetailsViewModel.requireProduct().id + "/variations?per_page=100")
                    }else{
                        binding.shimmerComposeView.visibility = GONE

                        //----Hide Add to cart if disable login is active

                        val disableLoginModule = defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module?.let { module -> isFlagOn(module) }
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
                    // Any non-success state hides the shimmer and falls back to the held product,
                    // or to the empty-state image when there is none.
                    binding.shimmerComposeView.visibility = GONE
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
        // On success the variations are stored and handed to matchVariations with
        // VariationsCallback; then the variation whose id equals variationId is bound and the
        // chips are drawn. Example: variationId 0 matches no variation, so nothing is preselected
        // and the chips start unselected. Any other state hides add-to-cart.
        productDetailsViewModel.variations.observe(viewLifecycleOwner, Observer { it ->
            when (it) {
                is Resource.Success -> {
                    variationsList =  it.value
                    productDetailsViewModel.matchVariations(productDetailsViewModel.requireProduct(), variationsList, VariationsCallback(this))
                    val matchingVariation1 = it.value.filter { select ->  select.id == variationId }
                    if(!matchingVariation1.isEmpty()){
                        selectVariation(matchingVariation1.first())
                    }
                    showAttributeChoices()

                }
                else -> {

                    binding.btnAddCart.visibility = GONE
                }
            }
        })
        // Builds one ProductItem card per fetched product. saveRelatedProducts clears the held
        // list and the next line refills it, so taps on cards look up only this batch.
        productDetailsViewModel.relatedProducts.observe(viewLifecycleOwner, Observer { it ->
            when (it) {
                is Resource.Success -> {

                    binding.productsView.visibility = VISIBLE
                    binding.rvRelatedProducts.visibility = GONE
                    val mProductList = ArrayList<ProductItem>()
                    val mRelatedProductList = ArrayList<ProductItem>()
                    val relatedProducts = it.value
                    saveRelatedProducts(relatedProducts)
                    this.relatedProducts.addAll(relatedProducts)

                    for (i in relatedProducts.indices) {
                        val productModel = ProductItem()
                        productModel.name = relatedProducts[i].name
                        if (!relatedProducts[i].images.isNullOrEmpty()) {
                            productModel.imageUrl = (relatedProducts[i].images!![0].medium)
                        }
                        // A null stock_quantity becomes -1, and an outofstock status forces 0
                        // whatever the count says.
                        productModel.stockQuantity = (if (relatedProducts[i].stock_quantity != null) relatedProducts[i].stock_quantity else -1)!!
                        if(relatedProducts[i].stock_status == "outofstock"){
                            productModel.stockQuantity = 0
                        }
                        var currencySymbol = defaultData.currency_symbol

                        productModel.featured = relatedProducts[i].featured
                        productModel.type = relatedProducts[i].type
                        productModel.variations = relatedProducts[i].variations
                        productModel.ratingCount = relatedProducts[i].rating_count
                        // average_rating!! throws for a product with no rating value.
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

                        // Badge fields are filled only for on-sale products and only when
                        // enable_discount_badge is 1; a null setting makes the !! throw for
                        // on-sale products. Colours come from the colour objects' first hex when
                        // an object exists and holds colours, otherwise from the plain colour
                        // strings.
                        if (relatedProducts[i].on_sale) {
                            if(defaultData.theme?.app_settings?.product_settings?.enable_discount_badge!! == 1){
                                productModel.showDiscountBadge = true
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

                        // show_out_of_stock_bool!! throws when the setting is absent, for every
                        // card.
                        productModel.showOutOfStock = defaultData.theme?.app_settings?.product_settings?.show_out_of_stock_bool!!

                        // Prices without the currency symbol
                        productModel.regularPriceValue = (ProductHelper.getPrices(relatedProducts[i], defaultData).first as String)
                            .replace(Html.fromHtml((if (currencySymbol != null) currencySymbol else ""), Html.FROM_HTML_MODE_COMPACT).toString(), "")
                        // Both raw prices have the decoded currency symbol removed, e.g. "$12.00"
                        // with symbol "$" becomes "12.00"; Html.fromHtml first turns an entity
                        // such as "&#36;" into the symbol itself.
                        productModel.salePriceValue = (ProductHelper.getPrices(relatedProducts[i], defaultData).second as String)
                            .replace(Html.fromHtml((if (currencySymbol != null) currencySymbol else ""), Html.FROM_HTML_MODE_COMPACT).toString(), "")

                        // Prices formatted with the store settings
                        val prices = ProductHelper.getPrices(relatedProducts[i], defaultData)
                        val storeSettings = ApiData.getInstance()!!.getSettingsData(requireContext())
                        // Formatted prices use the store settings, which must exist as
                        // storeSettings!! requires; an empty result is stored as "0.0".
                        val regularPrice = ProductHelper.formatPrice(prices.first as String, storeSettings!!, Html.fromHtml((if (currencySymbol != null) currencySymbol else ""), Html.FROM_HTML_MODE_COMPACT).toString())
                        val salePrice = ProductHelper.formatPrice(prices.second as String, storeSettings, Html.fromHtml((if (currencySymbol != null) currencySymbol else ""), Html.FROM_HTML_MODE_COMPACT).toString())
                        productModel.regularPrice = if (regularPrice.isEmpty()) "0.0" else regularPrice
                        productModel.salePrice = if (salePrice.isEmpty()) "0.0" else salePrice

                        val stockStatus = ProductHelper.getStockStatus(
                            requireContext(),
                            relatedProducts[i],
                            variantKey
                        )
                        // The stock label must be non-null, as the !! requires; the in-stock flag
                        // may be null.
                        productModel.stockText = stockStatus.first!! as String
                        productModel.inStock = stockStatus.second as Boolean?

                        productModel.showDiscountPercentage = defaultData.theme?.app_settings?.product_settings?.show_discount_percentage_bool!!
                        productModel.showRating = hasAttributes
                        productModel.showAddToCart = defaultData.theme?.app_settings?.product_settings?.show_add_to_cart_on_listing_page == 1
                        productModel.centerCropImages = defaultData.theme?.app_settings?.product_settings?.show_center_crop_images_on_listing_page == 1
                        productModel.imageShape = defaultData.theme?.app_settings?.product_settings?.image_shape_on_listing_page.toString()
                        productModel.imageRatio = defaultData.theme?.app_settings?.product_settings?.image_ratio_on_listing_page.toString()

                        // The card shows the quantity already in the local cart, matched by
                        // product id, and 0 when the product is not there.
                        val listCart = ApiData.getInstance()!!.getCartItems(requireContext())
                        val index = listCart.indexOfFirst { it.id == relatedProducts[i].id  }
                        productModel.cartQuantity = if (index >= 0) listCart[index].quantity.toInt() else 0

                        val wishlistItems = ApiData.getInstance()!!.getWishlist(requireContext())
                        // Wishlist hearts on cards are set only for a user the shared preferences
                        // mark as logged in; otherwise every card shows as not wishlisted.
                        val sharedPref = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                        val isLoggedIn = sharedPref.getBoolean("isLoggedIn", false)
                        if (isLoggedIn) {
                            productModel.isInWishlist = wishlistItems.contains(relatedProducts[i].id.toString())
                        } else {
                            productModel.isInWishlist = false
                        }


                        mRelatedProductList.add(productModel)
                    }
                    mProductList.addAll(mRelatedProductList)

                    // The container is set up afresh, its header hidden, this fragment set as
                    // listener and loading started before the adapter is attached.
                    binding.productsView.let {container ->
                        container.setup()
                        container.headerView?.visibility = View.GONE
                        container.setListener(this)
                        container.startLoading()
                    }

                    val postListView = binding.productsView
                    val listContext = postListView.viewContext!!
                    val clickHandler = PostListClickHandler(postListView)
                    postListView.adapter = RelatedProductsAdapter(listContext, this, mRelatedProductList, clickHandler)
                    Log.d("Base Library", "Inside line 479 of related products")
                    try {
                        // A one-column grid lays the cards out as a single vertical list;
                        // stopLoading runs whether attaching succeeds or throws.
                        val mGridLayoutManager = GridLayoutManager(listContext, 1)
                        postListView.recyclerView?.layoutManager = mGridLayoutManager
                        postListView.recyclerView?.adapter = postListView.adapter
                        Log.d("Base Library", "Inside line 486 of related products")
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

        // The rating text and stars come from the held product's average_rating, not from the
        // fetched reviews, which only fill rvReviews. Any other state hides the reviews section
        // and its divider.
        productDetailsViewModel.reviews.observe(viewLifecycleOwner, Observer { it ->
            when (it) {
                is Resource.Success -> {
                    val reviews = it.value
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

        // Works out the points this product earns and shows the store's product message with them.
        productDetailsViewModel.rewards.observe(viewLifecycleOwner, Observer { it ->
            when (it) {
                is Resource.Success -> {
                    val reward = it.value
                    if (productDetailsViewModel.selectedProduct != null) {
                        val salePrice = productDetailsViewModel.requireProduct().sale_price
                        val regularPrice = productDetailsViewModel.requireProduct().regular_price
                        val price = productDetailsViewModel.requireProduct().price
                        var productPrice: Double

                        // On sale, a non-empty sale_price other than "0.0" is parsed, while "0.0"
                        // gives 0.0 without falling back; an empty sale_price falls back to
                        // regular_price, then to price. Off sale, only price counts. Any
                        // unparsable string gives 0.0 after printing the stack trace. Example: on
                        // sale with sale_price "8.50" gives 8.5.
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
                        // The ratio must have the form a:b, or ratioParts[1] throws. Example:
                        // "1:2" gives price1 1.00 and price2 2.00, so a price of 20.0 earns
                        // roundPoints(rounding, 20.0 / 2.0), that is, of 10.0; with equal parts
                        // the price is used as it is.
                        val ratioParts = ratio.split(":")
                        val price1 = formatDouble(ratioParts[0], "%.2f")
                        val price2 = formatDouble(ratioParts[1], "%.2f")
                        var points: Int = if (price1 == price2) {
                            roundPoints(rounding, productPrice)
                        } else {
                            roundPoints(rounding, productPrice / (price2 / price1))
                        }

                        // Points set on the product itself take precedence
                        val metaData =  productDetailsViewModel.requireProduct().meta_data
                        if(!metaData.isNullOrEmpty()){
                            // A _wc_points_earned meta entry replaces the computed points: an Int
                            // as it is, a String through toInt, which throws on non-numeric text;
                            // any other value type leaves the computed number.
                            val pointsEarned = metaData.filter { select ->  select.key == "_wc_points_earned"}
                            if(!pointsEarned.isNullOrEmpty()) {
                                val value = pointsEarned.first().value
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

                        // {points} and {points_label} are swapped for bold black HTML, the label
                        // being the fixed word " Points "; points is kept only when there is a
                        // message, and addToCart copies it into the cart item.
                        if(!reward.wc_points_rewards_single_product_message.isEmpty()){
                            binding.llRewards.visibility = VISIBLE
                            binding.viewRewards.visibility = VISIBLE
                            binding.tvRewardsMessage.text = Html.fromHtml(reward.wc_points_rewards_single_product_message
                                .replace("{points}","<b><font color = \"#000000\">" + points + "</font></b>")
                                .replace("{points_label}","<b><font color = \"#000000\"> Points </font></b>"), Html.FROM_HTML_MODE_COMPACT)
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

        // Every wishlistRemove result first hides the progress bar that checkEligibility and
        // checkAvailability show.
        productDetailsViewModel.wishlistRemove.observe(viewLifecycleOwner, Observer { it ->
            binding.progressBar.visibility = GONE
            when (it) {
                is Resource.Success -> {
                    // On success the returned wishlist replaces the stored one. A non-simple
                    // product is looked up under its parent id when that is non-zero, e.g. a
                    // variation with parent_id 55 is checked as "55", while parent_id 0 or null
                    // uses its own id. Only when that id is gone does the heart switch to
                    // unselected.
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
                    // After success the profile is reloaded and cartViewModel is notified with
                    // "ProductDetailsFragment" as sender; the wishlistUpdate observer below
                    // ignores updates carrying that name.
                    refreshUserProfile()
                    cartViewModel.notifyUpdate( "ProductDetailsFragment")


                }
                is Resource.Error -> {
                    // A 409 status reloads the profile instead of showing the error toast.
                    if (it.errorBody?.data?.status == 409) {
                        refreshUserProfile()
                    } else {
                        ToastHelper.error(requireContext(), getString(R.string.wishlist_remove_error)).show()
                    }
                }
                else -> {
                    Log.d("productDetails------187---------", "Error")
                }
            }
        })

        // Mirrors wishlistRemove: the id is resolved the same way, and the heart switches to
        // selected only when the returned list contains it.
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
                    cartViewModel.notifyUpdate( "ProductDetailsFragment")
                }
                is Resource.Error -> {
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

        // Stores the fetched profile as JSON and, when it carries an ams_wishlist, that list as
        // the stored wishlist; any other state only logs.
        productDetailsViewModel.userProfile.observe(viewLifecycleOwner, Observer { it ->
            when (it) {
                is Resource.Success -> {
                    ApiData.getInstance()!!.saveUserProfile(requireContext(), Gson().toJson(it.value))
                    it.value.ams_wishlist?.let { it1 ->
                        ApiData.getInstance()!!.saveWishlist(
                            this.requireContext(),
                            it1
                        )
                    }
                 }
                else -> {
                    Log.d("------------>", "UserProfileError")
                }
            }
        })

        // On true, re-notifies other screens and reloads related products the way onViewCreated
        // chose, except that here only the exact value 1 counts as enabled, and the filtered case
        // refreshes the existing paging adapter instead of starting a new query.
        cartViewModel.reloadRelated.observe(viewLifecycleOwner, Observer { it ->
            if (it) {
                cartViewModel.notifyUpdate( "ProductDetailsFragment")

                val productSettings = defaultData.theme?.app_settings?.product_settings
                productSettings?.show_related_products_bool?.let { showRelated ->
                    if(showRelated == 1) {
                        if (!productSettings.filter_related_products_by_on_detail_page.isNullOrEmpty() && productSettings.filter_related_products_by_on_detail_page != "default") {
                            binding.productsView.pagingAdapter?.refresh()
                        } else {
                            //Load related products
                            loadRelatedProducts((productDetailsViewModel.requireProduct().related_ids))
                        }
                    }
                }
            }
        })
        // Re-reads the stored wishlist and resets the heart; unlike the add and remove observers
        // it checks the product's own id, never its parent id.
        cartViewModel.reloadWishlist.observe(viewLifecycleOwner, Observer { it ->
            if (it) {

                cartViewModel.notifyUpdate( "ProductDetailsFragment")


                val context = requireContext()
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

        // The first count is the sum of the stored quantities, e.g. two lines with "2" and "3"
        // give 5; a quantity that is not a whole number makes toInt throw.
        run {
            val sum = (ApiData.getInstance()!!.getCartItems(requireContext()).map { l -> l.quantity.toInt() }).sum()
            updateCartCount(sum)
        }

        // Later counts come from cartViewModel; a null count shows as 0.
        cartViewModel.cartCount.observe(viewLifecycleOwner, Observer { it ->
            updateCartCount(it ?: 0)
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

        // The pair holds a changed flag and the sender's name; messages this screen sent, or any
        // arriving while ProductHelper.currentScreen names this screen, are ignored, and the rest
        // re-read the stored wishlist by the product's own id.
        cartViewModel.wishlistUpdate.observe(viewLifecycleOwner, Observer { it ->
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

        // The billing client is stored in billingClient before connecting, because the setup
        // callback and onPurchasesUpdated both read that field; PurchasesUpdatedHandler is passed
        // to the adapter along with the context.
        val billingContext = requireContext()
        val purchasesHandler = PurchasesUpdatedHandler(this)
        if (billingContext == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        }
        val client = BillingClientAdapter(billingContext, purchasesHandler)
        billingClient = client
        val stateListener = object : BillingStateListener {
            override fun onSetupFinished(billingResult: BillingResult) {
                // A response code of 0 is the Play Billing OK code; only then is the in-app SKU
                // whose id equals the product id queried, and a client that is not ready reports
                // SERVICE_DISCONNECTED to the same callback with no details.
                if (billingResult.responseCode == 0) {
                    // Query the in-app product that matches this product id
                    val productId = productDetailsViewModel.requireProduct().id.toString()
                    val idList = listOf(productId)
                    val skusList = ArrayList(idList)
                    val billing = billingClient
                    val skuCallback = SkuDetailsCallback(this@ProductDetailFragment, productId)
                    if (!billing.isReady()) {
                        val result = BillingResults.SERVICE_DISCONNECTED
                        skuCallback.onResponse(result, null)
                    } else if (TextUtils.isEmpty("inapp")) {
                        val result = BillingResults.DEVELOPER_ERROR
                        skuCallback.onResponse(result, null)
                    } else {
                        billing.querySkuDetails("inapp", skusList, skuCallback::onResponse)
                    }
                }
            }

            // Only logs; nothing here reconnects the client.
            override fun onDisconnected() {
                Log.d("ErrorOnConnection", "yes")
            }
        }
        client.startConnection(stateListener)
    }

    /**
     * True once the loaded product turned out to be variable.
     */
    val isLoading: Boolean get() = isVariableProduct


    /**
     * Sends a wishlist request for the given product ID when the user is logged in,
     * otherwise opens the login screen.
     *
     * @param id Product ID.
     * @param callback Callback receiving the result of the request.
     */
    override fun checkEligibility(id: String, callback: (Boolean) -> Unit) {
        // Takes the stored access token and, when there is one, sends the product id to the
        // wishlist-remove endpoint with a Bearer header, e.g. token "abc" is sent as "Bearer abc";
        // an empty or missing token opens LoginFragment and the callback is never called.
        // AppState.defaultData must hold the endpoint, or apiUrl!! throws. The progress bar shown
        // here is hidden only by the wishlistAdd and wishlistRemove observers.
        val loginData = getNativeData().getLoginData(requireContext())
        var accessToken = loginData?.access_token ?: ""

        if (accessToken.isNotEmpty()) {
            accessToken = "Bearer $accessToken"

            val apiAmsWcPostWishlistData = AddWishList(id)
            (getBinding() as ProductDetailBinding).progressBar.visibility = View.VISIBLE
            val viewModel = getViewModel() as ProductDetailViewModel
            val url = AppState.defaultData?.api_version_info?.api_ams_wc_post_wishlist_remove?.apiUrl!!
            viewModel.removeFromWishlist(url, apiAmsWcPostWishlistData, accessToken) { result ->
                callback(result)
            }
        } else {
            pushFragment(LoginFragment())
        }
    }


    /**
     * Binds product details and updates the UI state.
     *
     * @param product Value object containing product information.
     */
    @SuppressLint("SetTextI18n")
    fun bindProductState(product: Value) {
        // Decides the add-to-cart button from the product: its label, the quantity row's
        // visibility, and a flag that picks the chart background and goes to
        // AddToCartClickListener. The flag is true for an external product with a URL and for a
        // published, purchasable product not marked outofstock, and false in every other branch.
        val isOutOfStock: Boolean
        // With no price at all, the external check reads the screen's main product from the view
        // model, while the later branches read the product passed in, which under bindValue is the
        // selected variation.
        if (product.price.isNullOrEmpty() && product.regular_price.isNullOrEmpty() && product.sale_price.isNullOrEmpty()) {
            (getBinding() as ProductDetailBinding).rlCartCount.visibility = View.GONE
            if ((getViewModel() as ProductDetailViewModel).product().type == "external" && (getViewModel() as ProductDetailViewModel).product().external_url.isNotEmpty()) {
                if (!product.button_text.isNullOrEmpty()) {
                    (getBinding() as ProductDetailBinding).btnAddCart.text = product.button_text
                } else {
                    (getBinding() as ProductDetailBinding).btnAddCart.text = getString(R.string.buy_product)
                }
                isOutOfStock = true
            } else {
                if (product.type != "external") {
                    (getBinding() as ProductDetailBinding).btnAddCart.visibility = View.VISIBLE
                } else {
                    (getBinding() as ProductDetailBinding).btnAddCart.visibility = View.GONE
                }
                (getBinding() as ProductDetailBinding).btnAddCart.text = getString(R.string.product_not_unavailable)
                isOutOfStock = false
            }
        } else {
            (getBinding() as ProductDetailBinding).btnAddCart.visibility = View.VISIBLE

            // Accepts the forms the API may send: "1", 1 or true count as purchasable; anything
            // else, including the string "true" or null, does not.
            val purchasable = when (val purchasable = product.purchasable) {
                is String -> product.purchasable == "1"
                is Int -> product.purchasable == 1
                is Boolean -> purchasable
                else -> false
            }
            // Branches run in order and the first match wins. Example: a published, purchasable
            // simple product with stock_status "instock" gets add_to_cart and the flag true; the
            // same product with "outofstock" gets out_of_stock and false.
            if (product.type == "external" && product.external_url.isNotEmpty()) {
                (getBinding() as ProductDetailBinding).rlCartCount.visibility = View.VISIBLE
                if (!product.button_text.isNullOrEmpty()) {
                    (getBinding() as ProductDetailBinding).btnAddCart.text = product.button_text
                } else {
                    (getBinding() as ProductDetailBinding).btnAddCart.text = getString(R.string.buy_product)
                }
                isOutOfStock = true
            } else if (product.type == "external") {
                (getBinding() as ProductDetailBinding).btnAddCart.visibility = View.GONE
                (getBinding() as ProductDetailBinding).rlCartCount.visibility = View.GONE
                isOutOfStock = false
            } else if (product.status == null) {
                (getBinding() as ProductDetailBinding).rlCartCount.visibility = View.GONE
                (getBinding() as ProductDetailBinding).btnAddCart.text = getString(R.string.product_not_unavailable)
                isOutOfStock = false
            } else if (product.status != "publish") {
                (getBinding() as ProductDetailBinding).rlCartCount.visibility = View.GONE
                (getBinding() as ProductDetailBinding).btnAddCart.text = getString(R.string.product_not_unavailable)
                isOutOfStock = false
            } else if (!purchasable) {
                (getBinding() as ProductDetailBinding).rlCartCount.visibility = View.GONE
                (getBinding() as ProductDetailBinding).btnAddCart.text = getString(R.string.product_not_unavailable)
                isOutOfStock = false
            } else if (product.stock_status != "outofstock") {
                if (!(getViewModel() as ProductDetailViewModel).product().sold_individually) {
                    (getBinding() as ProductDetailBinding).rlCartCount.visibility = View.GONE
                    (getBinding() as ProductDetailBinding).btnAddCart.text = getString(R.string.add_to_cart)
                } else {
                    (getBinding() as ProductDetailBinding).rlCartCount.visibility = View.GONE
                    (getBinding() as ProductDetailBinding).btnAddCart.text = getString(R.string.add_to_cart)
                }
                isOutOfStock = true
            } else {
                (getBinding() as ProductDetailBinding).rlCartCount.visibility = View.GONE
                (getBinding() as ProductDetailBinding).btnAddCart.text = getString(R.string.out_of_stock)
                isOutOfStock = false
            }
        }

        (getBinding() as ProductDetailBinding).acvAddCartBackground.visibility = View.VISIBLE

        when {
            // A disabled login module hides the whole cart button row and takes precedence over
            // the flag; a missing setting makes the !! throw.
            defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module?.let { it == 1 }!! -> {
                (getBinding() as ProductDetailBinding).rlCartButtons.visibility = View.GONE
            }
            isOutOfStock -> {
                (getBinding() as ProductDetailBinding).acvAddCartBackground.setChartData(ChartFactory.defaultChartData())
            }

            else -> {
                val entries = arrayListOf<ChartEntry>()
                val entry = ChartEntry()
                entry.color = "#bdc3c7"
                entry.value = 1f
                entries.add(entry)
                // These properties are set on ChartData.Builder itself rather than on an instance,
                // so their values stay in place for any later build.
                ChartData.Builder.angle = 0f
                ChartData.Builder.type = 1
                ChartData.Builder.entries = entries
                (getBinding() as ProductDetailBinding).acvAddCartBackground.setChartData(ChartData.Builder.build())
            }
        }

        (getBinding() as ProductDetailBinding).btnAddCart.setOnClickListener(
            AddToCartClickListener(isOutOfStock, this, product)
        )
        (getBinding() as ProductDetailBinding).btnWishlist.setOnClickListener(WishlistClickListener(2, this, product))
        (getBinding() as ProductDetailBinding).btnShare.setOnClickListener(ShareClickListener(1, this, product))
        (getBinding() as ProductDetailBinding).etQuantity.setOnEditorActionListener(QuantityDoneListener(this))
    }

    /**
     * Handles actions triggered by product items.
     *
     * @param item Product item.
     * @param quantity Quantity selected by the user.
     */
    override fun onItemAction(item: ProductItem, quantity: Int) {
        // Looks up the related product the card belongs to; with no match products[0] throws. The
        // cart lookup then matches on the stored product's id.
        val products = relatedProducts.filter { product ->
            (product as Value).id.toString() == item.productId // Vergleiche productId von ProductItem mit id von Value
        }
        val product = products[0] as Value // Extrahiere das gefundene Product

        val index = getNativeData().getCartProducts(requireContext()).indexOfFirst {
            it.value?.id == product.id
        }
        // Quantity 0 removes the cart entry at the found index; a positive quantity updates an
        // existing entry or builds a new one with formatPrices' first value as old price and
        // second as price, no points, and the product kept both as value and as originalProduct.
        if (quantity == 0) {

            getNativeData().removeCartProduct(index, requireContext())
        } else {
            if (index >= 0) {
                getNativeData().updateCartQuantity(requireContext(), product.id, quantity.toString())
            } else {
                val cartItem = CartProductItem()
                val defaultData = getNativeData().getDefaultData(requireContext())
                val settingsData = getNativeData().getSettingsData(requireContext())

                val prices = DateFormatter.formatPrices(product, defaultData)
                cartItem.apply {
                    name = product.name.toString()
                    oldPrice = DateFormatter.formatPrice(
                        prices.first,
                        settingsData!!,
                        Html.fromHtml(
                            defaultData.currency_symbol ?: "",
                            Html.FROM_HTML_MODE_COMPACT
                        ).toString()
                    )
                    price = DateFormatter.formatPrice(
                        prices.second,
                        settingsData,
                        Html.fromHtml(
                            defaultData.currency_symbol ?: "",
                            Html.FROM_HTML_MODE_COMPACT
                        ).toString()
                    )
                    this.quantity = quantity.toString()
                    imageUrl = if (product.images.isNullOrEmpty()) {
                        ""
                    } else {
                        product.images?.first()?.medium ?: ""
                    }
                    id = product.id
                    points = 0
                    stockStatus = product.stock_status
                    value = product
                    onSale = product.on_sale
                    originalProduct = product
                }
                getNativeData().addCartProduct(requireContext(), cartItem)
            }
        }

        // Each call registers another CartObserver on loadingLiveData for the view's lifetime,
        // then has the shared cart view model reload its count.
        detailsViewModel.loadingLiveData.observe(
            viewLifecycleOwner,
            CartObserver(this)
        )
        getPaginationViewModel().loadCartCount(requireContext())
        getPaginationViewModel().showLoading()

    }

    private var variationsData: VariationsData? = null



    /**
     * Binds the main product: images, name, prices, discount badge, stock, rating, descriptions,
     * attributes and SKU, ending in bindProductState. It is reached through showProductDetails
     * from onViewCreated and the productDetails observer.
     */
    @SuppressLint("SetTextI18n")
    fun bindProduct(product: Value) {

        // Get the current binding
        val binding = getBinding()

        // ✅ Reuse the same adapter instance and just replace the list
        val list = product.images ?: arrayListOf()
        Log.d("Adapter", "on list updated with list size ${list.size}")
        // Keeping the same adapter instance leaves the pager and tab mediator attached;
        // notifyDataSetChanged redraws all pages.
        adapter.images = list
        adapter.notifyDataSetChanged()

        if (!product.images.isNullOrEmpty()) {

            // The first image's medium size, or its src when medium is empty, is what addToCart
            // stores as the cart item's image.
            imageUrl = product.images!![0].medium.ifEmpty { product.images!![0].src }

            binding.ivNoImage.visibility = View.GONE
        } else {
            binding.ivNoImage.visibility = View.VISIBLE
        }


        if (!product.name.isNullOrEmpty()) {

            // Names may contain HTML entities, so they are decoded to plain text first.
            val productName = Html.fromHtml(product.name ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
            binding.tvName.text = productName
        }

        // ✅ Price setup
        val prices = DateFormatter.splitPrice(product, defaultData)

        val regularPrice = prices.first
        val formattedRegularPrice = DateFormatter.formatPrice(
            regularPrice,
            settingsData!!,
            Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
        )

        val salePrice = prices.second
        val formattedSalePrice = DateFormatter.formatPrice(
            salePrice,
            settingsData!!,
            Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
        )

        // sPrice only decides whether the struck-through old price shows. Example: a regular price
        // of "20" on a product on sale parses to 20.0, so the old price shows above the sale
        // price.
        val sPrice = DateFormatter.parsePrice(
            regularPrice,
            settingsData!!,
            Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
        )

        // Handle sale/regular display
        if (regularPrice.isNotEmpty() && product.on_sale && sPrice != 0.0) {
            binding.tvOldPrice.visibility = View.VISIBLE
            // paintFlags is assigned the strike flag alone, replacing any other paint flags on
            // that view.
            binding.tvOldPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            binding.tvOldPrice.text = formattedRegularPrice
        } else {
            binding.tvOldPrice.visibility = View.GONE
        }

        binding.tvPrice.text = formattedSalePrice

        // ✅ Discount badge
        if (product.on_sale) {
            if (defaultData.theme?.app_settings?.product_settings?.enable_discount_badge == 1) {

                binding.cvDiscount.visibility = View.VISIBLE

                // Example: a discount percentage of 25 shows as "25 %".
                binding.tvDiscount.text = buildString {
                    append(product.ams_product_discount_percentage.toInt())
                    append(" %")
                }

                // Check if discount badge has unique colour or global colour
                var backgroundColour = ""
                var colourText = ""

                // With no colour object the plain colour strings are used; an object holding
                // colours gives the first hex of the background and text objects; an object with
                // an empty list falls back to the plain strings. Every path uses !!, so the chosen
                // value must exist.
                if (defaultData.theme
                        ?.app_settings
                        ?.product_settings
                        ?.discount_badge_bg_colour_object == null
                ) {
                    // Get from global colours
                    backgroundColour = defaultData.theme
                        ?.app_settings
                        ?.product_settings
                        ?.discount_badge_bg_colour!!

                    colourText = defaultData.theme
                        ?.app_settings
                        ?.product_settings
                        ?.discount_badge_text_colour!!

                } else {

                    val isAppliedColourEmpty =
                        defaultData.theme
                            ?.app_settings
                            ?.product_settings
                            ?.discount_badge_bg_colour_object
                            ?.app_data
                            ?.colors
                            ?.isEmpty()!!

                    if (!isAppliedColourEmpty) {

                        // Get saved colour
                        backgroundColour = defaultData.theme
                            ?.app_settings
                            ?.product_settings
                            ?.discount_badge_bg_colour_object
                            ?.app_data
                            ?.colors
                            ?.get(0)?.hex!!

                        colourText = defaultData.theme
                            ?.app_settings
                            ?.product_settings
                            ?.discount_badge_text_colour_object
                            ?.app_data
                            ?.colors
                            ?.get(0)?.hex!!
                    } else {
                        // Get from global colours
                        backgroundColour = defaultData.theme
                            ?.app_settings
                            ?.product_settings
                            ?.discount_badge_bg_colour!!

                        colourText = defaultData.theme
                            ?.app_settings
                            ?.product_settings
                            ?.discount_badge_text_colour!!
                    }
                }

                // Color.parseColor throws IllegalArgumentException for a string it cannot read,
                // such as an empty one.
                binding.cvDiscount.setCardBackgroundColor(Color.parseColor(backgroundColour))
                binding.tvDiscount.setTextColor(Color.parseColor(colourText))
            }
        }

        // ✅ Availability
        val productData = DateFormatter.stockText(
            requireContext(),
            product,
            variantKey
        )

        if (!productData.first.isNullOrEmpty()) {
            if (productData.second) showInStock(productData.first!!) else showOutOfStock(
                productData.first!!
            )
        }

        // ✅ Reviews
        if (hasReviews && hasAttributes) {
            // The rating shows only when both reviews and review ratings are enabled. Example:
            // rating_count 3 shows "(3 reviews)", while 1 and 0 take the singular, e.g. "(0
            // review)".
            binding.llRating.visibility = View.VISIBLE

            binding.tvRating.text = product.average_rating?.let {
                formatDouble(it, "%.1f")
            }.toString()

            binding.tvRatingCount.text = if (product.rating_count > 1) {
                "(${product.rating_count} reviews)"
            } else {
                "(${product.rating_count} review)"
            }
        } else {
            binding.llRating.visibility = View.GONE
        }

        // ✅ Descriptions
        if (product.short_description.isEmpty()) {
            // An empty short description hides its web view, and the whole short-description block
            // hides only when the SKU is missing as well.
            binding.webShortDescription.visibility = View.GONE

            if (product.sku.isNullOrEmpty()) {
                binding.llShortDescription.visibility = View.GONE
            }

        } else {
            loadHtmlContent(binding.webShortDescription, product.short_description)
        }

        if (product.description.isNotEmpty()) {
            binding.webDescription.visibility = View.VISIBLE
            binding.viewDescription.visibility = View.VISIBLE
            loadHtmlContent(binding.webDescription, product.description)
        } else {
            binding.webDescription.visibility = View.GONE
            binding.viewDescription.visibility = View.GONE
        }

        // Additional information section visibility
        val showInfoSetting = defaultData.theme
            ?.app_settings
            ?.product_settings
            ?.show_additional_information_bool

        // A null setting leaves the additional-information section as the layout has it; 1 with
        // attributes draws AttributeList into the Compose view, and 1 without attributes or any
        // other value hides it. The local hasAttributes shadows the field of the same name and
        // only means the product lists attributes.
        if (showInfoSetting != null) {

            if (showInfoSetting.toInt() == 1) {

                val hasAttributes = !product.attributes.isNullOrEmpty()

                if (hasAttributes) {

                    binding.composeAdditionalInfo.setContent {
                        AttributeList(
                            product.attributes!!
                        )
                    }

                } else {
                    binding.llAdditionalInfo.visibility = View.GONE
                }

            } else {
                binding.llAdditionalInfo.visibility = View.GONE
            }
        }

        // ✅ SKU display
        if (product.sku.isNullOrEmpty()) {
            binding.llSku.visibility = View.GONE
        } else {
            binding.llSku.visibility = View.VISIBLE
            binding.tvSku.text = product.sku
        }
        // Runs last, so the button reflects this product once all other fields are bound.
        bindProductState(product)
    }

    /**
     * Points from the rewards observer; addToCart copies them into the cart item, and they stay 0
     * when the store has no rewards message.
     */
    var points: Int = 0
    var pendingCount: Int = 0
    var attributeCount: Int = 0
    /**
     * Set from woocommerce_cart_redirect_after_add; true makes addToCart open the cart screen
     * instead of the slide-up panel.
     */
    var isLoaded: Boolean = false

    /**
     * Assigned in onViewCreated; an onPurchasesUpdated call arriving before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var billingClient: BillingClientAdapter
    /**
     * Empty until bindProduct sees a product with images.
     */
    var imageUrl: String = ""

    override fun onTitleBarClick(clickType: AMSTitleBar.LeftButtonType) {
        handleTitleBarClick(clickType, this)
    }

    /**
     * The repository is built on the API that ServiceLocator creates, cast to ApiInterface.
     */
    override fun createRepository(): BaseRepository =
        ProductDetailsRepository(ServiceLocator.createApi(helper) as ApiInterface)

    override fun onTextChanged(textValue: String) {
    }

    override fun getViewModelClass(): Class<ProductDetailViewModel> = ProductDetailViewModel::class.java

    override fun onToggleChanged(isChecked: Boolean) {
    }

    //add to cart
    fun addToCart(value: Value) {
        // Builds the cart entry from the screen and the product: the name from tvName and the
        // quantity from etQuantity. The old price and price first taken from the shown text are
        // then replaced by the values from getPriceRange. For a non-simple product the entry
        // carries the parent id and the variation id as text, e.g. variation 101 of parent 55
        // gives id 55 and variationId "101"; a null parent gives id 0.
        val product = CartProductItem()
        val settings = ApiData.getInstance()!!.getSettingsData(requireContext())
        product.name = binding.tvName.text.toString()
        val rawPrice = binding.tvOldPrice.text.toString()
        product.oldPrice =
            DateFormatter.formatPrice(
                rawPrice, settings!!, Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
            )
        val rawPrice2 = binding.tvPrice.text.toString()
        product.price =
            DateFormatter.formatPrice(
                rawPrice2, settings, Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
            )
        product.quantity = binding.etQuantity.text.toString()
        product.imageUrl = imageUrl
        product.id = value.id
        if (value.type != "simple") {
            product.selectedAttributes.addAll(value.attributes ?: ArrayList())
            product.id = value.parent_id?.toInt() ?: 0
            product.variationId = value.id.toString()
        } else {
            product.id = value.id
            product.variationId = ""
        }

        val priceRange = DateFormatter.getPriceRange(value, defaultData)
        product.oldPrice = DateFormatter.formatPrice(
            priceRange.first, settings, Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
        )
        product.price =
            DateFormatter.formatPrice(
                priceRange.second, settings, Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
            )
        product.points = points
        // Stock text, in-stock state and visibility are read from tvQuantity; in-stock is true
        // only when its text colour equals the in_stock colour.
        product.stockStatus = binding.tvQuantity.text.toString()
        product.inStock =
            (binding.tvQuantity.currentTextColor == requireContext().getColor(R.color.in_stock))
        product.stockStatusVisible = binding.tvQuantity.visibility == View.VISIBLE
        product.value = value
        product.ratingCount = viewModel.getProduct().rating_count
        product.averageRating =
            viewModel.getProduct().average_rating ?: ""
        product.onSale = value.on_sale
        // Add to the product object
        product.originalProduct = viewModel.getProduct()
        // The entry's attribute text joins each attribute's site_title with ", ", e.g. "Red, M".
        product.attributes = viewModel.getAttributes().joinToString(", ") {
            it.site_title ?: ""
        }
        ApiData.getInstance()!!.addCartProduct(requireContext(), product)
        detailsViewModel.showLoading()
        paginationViewModel.showLoading()
        // With redirect on, the cart opens at once; otherwise the slide-up panel shows, its close
        // button pops the back stack, and its view-cart button goes to ViewActionClickListener.
        if (isLoaded) {
            pushFragment(CartFragment())
        } else {
            binding.bottomView.root.visibility = View.VISIBLE
            loadCartSlider(
                binding.bottomView.clMain,
                object : CartSlideCallback {
                    override fun onSlideStarted() {
                    }
                })
            binding.bottomView.closeView.setOnClickListener {
                if (activity != null) requireActivity().supportFragmentManager.popBackStack()
            }

            binding.bottomView.viewCartButton.a(getString(R.string.view_cart).uppercase())

            binding.bottomView.viewCartButton.setOnClickListener(ViewActionClickListener(this, 1))
        }


        // Afterwards the button hides and the quantity row shows, since the product is now in the
        // cart.
        paginationViewModel.loadCartCount(requireContext())
        binding.btnAddCart.visibility = android.view.View.GONE
        binding.rlCartCount.visibility = android.view.View.VISIBLE
    }

    // Update the cart quantity of a product
    fun updateCartQuantity(value: Value, quantity: Int) {
        // The cart line is found by id for a simple product and by variationId equal to the
        // product id as text for any other type. Example: variation 101 matches the line whose
        // variationId is "101".
        var index: Int

        // Get the current cart products
        val prevCart = ApiData.getInstance()!!.getCartProducts(requireContext())

        // Find the product index within the cart
        index = if (value.type == "simple") {
            prevCart.indexOfFirst { it.id == value.id }
        } else {
            prevCart.indexOfFirst { it.variationId ==value.id.toString() }
        }

        // Update the cart with the new quantity
        if (quantity == 0) {
            // If quantity is 0, remove the item from the cart
            ApiData.getInstance()!!.removeCartProduct(index, requireContext())
            // After a zero quantity removes the line, loading shows on detailsViewModel; a
            // positive quantity on a missing line goes through addToCart, which takes its quantity
            // from etQuantity rather than from this argument.
            detailsViewModel.showLoading()
        } else if (index >= 0) {
            // If product exists in the cart, update its quantity
            ApiData.getInstance()!!.setCartQuantity(requireContext(), value.id, quantity.toString(), value.type)
        } else {
            // If product doesn't exist in the cart, add it
            addToCart(value)
        }

        // Refresh the cart count
        paginationViewModel.loadCartCount(requireContext())
        // The count reload runs on every path, including after addToCart, which already reloads
        // it.
        paginationViewModel.showLoading()
    }

    override fun onLoadMore() {

    }

    override fun onRetry() {

    }

    override fun onRefresh2() {
    }

    // Function to update the wishlist icon color
    fun updateWishlistIcon(isProductInWishlist: Boolean) {
        // In the wishlist, the colour filter is cleared and ic_wishlist_added is shown; otherwise
        // the ThemeUtils colour tints img_wish. The second branch uses !!, and the only caller,
        // updateWishlistButton, checks titleBar.A for null first.
        val color = ThemeUtils.getColor()
        if (isProductInWishlist) {
            // Remove filter for the drawable
            binding.titleBar.A?.clearColorFilter()

            // Show the added icon
            binding.titleBar.A?.setImageDrawable(
                binding.titleBar.resources.getDrawable(
                    R.drawable.ic_wishlist_added
                )
            )
        } else {
            // Set the color filter for the wishlist state
            binding.titleBar.A!!.setColorFilter(color)

            // Show the default icon
            binding.titleBar.A?.setImageDrawable(
                binding.titleBar.resources.getDrawable(R.drawable.img_wish)
            )
        }
    }

    /**
     * With an OK code and a list, each purchase's state is read from its raw JSON, with 1 when the
     * key is missing; any state other than 4 is acknowledged if not yet acknowledged, with an
     * empty completion callback, and its token logged. A null token throws
     * IllegalArgumentException, and any other response code is ignored.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?,
    ) {
        if (billingResult.responseCode == 0 && purchases != null) {
            for (purchase in purchases) {
                // A raw purchase state of 4 means the purchase is pending
                if (JSONObject(purchase.originalJson).optInt(
                        "purchaseState",
                        1
                    ) != 4
                ) {

                    // Acknowledge the purchase if it hasn't already been acknowledged.
                    if (!purchase.isAcknowledged) {
                        AcknowledgeParams.Builder()
                        val purchaseToken = purchase.purchaseToken ?: throw IllegalArgumentException("Purchase token must be set")
                        val params = AcknowledgeParams()
                        params.purchaseToken = purchaseToken

                        billingClient.acknowledgePurchase(params) {}

                    }
                    Log.d(
                        "ValueOfPurchaseToken",
                        purchase.purchaseToken
                    )
                }
            }
        }
    }

    /**
     * The back callback is tied to this fragment's lifecycle, so it stops receiving presses once
     * the fragment is destroyed. Under HomeActivity the activity's handleBackPress decides;
     * otherwise the top back-stack entry is popped, and any exception is only printed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val fragment: Fragment = this@ProductDetailFragment
                try {
                    if (fragment.requireActivity() is HomeActivity) {
                        (fragment.requireActivity() as HomeActivity).handleBackPress(fragment)
                    } else {
                        fragment.requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * attachToParent is false: the binding's root is returned and the framework adds it to the
     * container.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProductDetailBinding =
        ProductDetailBinding.inflate(inflater, container, false)

    /** The screen's view model under the name the loading steps give it. */
    val productDetailsViewModel: ProductDetailViewModel get() = viewModel

    /** The cart count's view model under the names the cart steps give it. */
    @get:JvmName("paginationViewModel")
    val paginationViewModel: SharedCartViewModel get() = cartViewModel

    /**
     * Returns the same cartViewModel as the paginationViewModel property; onItemAction reaches the
     * cart count through it.
     */
    fun getPaginationViewModel(): SharedCartViewModel = cartViewModel

    /**
     * The ApiData singleton through which checkEligibility, checkAvailability and onItemAction
     * read and write the local store.
     */
    fun getNativeData(): ApiData = ApiData.getInstance()

    fun handleTitleBarClick(clickType: AMSTitleBar.LeftButtonType, fragment: Fragment) = setTitleBarLeftButton(clickType, fragment)

    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton?) {
        // A null button type returns without acting.
        onTitleBarClick(buttonType ?: return)
    }

    /**
     * The header's cart opens the cart (as ViewActionClickListener case 1 does, which waits on
     * other screens' classes); its wishlist icon toggles the wishlist as the heart does.
     */
    override fun onRightButtonClick(buttonType: AMSTitleBar.RightButton?) {
        when (buttonType) {
            AMSTitleBar.RightButton.CART -> pushFragment(CartFragment())
            AMSTitleBar.RightButton.WISH -> SwitchingClickListener(this, 1).onClick(binding.clWishlist)
            else -> {}
        }
    }

    /** Loads the product with this id from the shop; the productDetails observer shows it. */
    fun loadProduct(productId: Int) {
        // Shows the shimmer and requests the products endpoint plus "/" and the id, e.g.
        // ".../products/42"; the productDetails observer hides the shimmer again on any result.
        binding.shimmerComposeView.visibility = View.VISIBLE
        viewModel.getProductDetails(defaultData.api_version_info?.api_ams_wc_get_products?.apiUrl + "/" + productId)
    }

    fun showProductDetails(product: Value) = bindProduct(product)

    /** Shows the variation that the chosen attributes match: its prices, stock and description. */
    fun selectVariation(variation: Value) {
        // putIfAbsent keeps choices already in the map and fills only missing names. Example: the
        // map holds Size=M and the variation has Color=Red and Size=S, so the map becomes Size=M,
        // Color=Red.
        viewModel.selectedVariation = variation
        variation.attributes?.forEach { viewModel.variationAttributeSelectionMap.putIfAbsent(it.name.orEmpty(), it.option.orEmpty()) }
        bindValue(variation)
    }

    fun loadReviews(productId: Int) {
        // Reviews come from the products endpoint plus "/reviews" with the product id as a query
        // parameter; the reviews observer binds them.
        val url = defaultData.api_version_info?.api_ams_wc_get_products?.apiUrl + "/reviews"
        viewModel.getReviews(url, hashMapOf<String, Any>("product" to productId))
    }

    /** The related products by their ids; with none the section stays empty. */
    fun loadRelatedProducts(relatedIds: List<Int>?) {
        // No ids means no request: onItemsLoaded gets which 0 and an empty list, and hides the
        // section if nothing is held. Otherwise all ids go in one include list, e.g. [3, 8, 12]
        // gives "?include=3,8,12".
        if (relatedIds.isNullOrEmpty()) {
            onItemsLoaded(0, emptyList())
            return
        }
        viewModel.getRelatedProducts(defaultData.api_version_info?.api_ams_wc_get_products?.apiUrl + "?include=" + relatedIds.joinToString(","))
    }

    /** Products of the shop shown as related ones: the featured ones, or the first ones. */
    fun loadPaginatedRelatedProducts(featured: Boolean) {
        // Example: featured gives ".../products?per_page=10&featured=true"; otherwise the request
        // asks for the first ten products.
        val url = defaultData.api_version_info?.api_ams_wc_get_products?.apiUrl + "?per_page=10"
        viewModel.getRelatedProducts(if (featured) "$url&featured=true" else url)
    }

    /** A new list of related products replaces the one kept for the cards' taps. */
    fun saveRelatedProducts(products: List<Value>) {
        // Only clears the held list; the relatedProducts observer adds the new batch right after
        // this call.
        relatedProducts.clear()
    }

    /** Shows HTML text in the web view; links in it open in ExternalUrlFragment. */
    fun loadHtmlContent(webView: WebView, html: String) {
        // Each load sets a fresh ExternalLinkClient so links open as app screens; the HTML loads
        // with no base URL, as UTF-8.
        webView.webViewClient = ExternalLinkClient()
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }

    /** Loads the signed-in user's profile again; signed out there is none. */
    fun refreshUserProfile() {
        // Login data must exist; without it the call does nothing.
        if (ApiData.getLoginData(requireContext()) != null) {
            fetchProfile()
        }
    }

    /** The title bar's wishlist icon, when the title bar shows one. */
    fun updateWishlistButton(isProductInWishlist: Boolean) {
        // Acts only when titleBar.A is not null.
        if (binding.titleBar.A != null) {
            updateWishlistIcon(isProductInWishlist)
        }
    }

    /** The heart and the title bar's wishlist icon show whether the product is on the wishlist. */
    fun showWishlisted(wishlisted: Boolean) {
        // Does in one call what the wishlist observers do inline: sets the flag, the heart
        // drawable and the title-bar icon.
        isWishlisted = wishlisted
        binding.ivWishlist.setImageDrawable(ContextCompat.getDrawable(requireContext(),
            if (wishlisted) R.drawable.ic_heart_product_details_selected else R.drawable.ic_heart_product_details_unselected))
        updateWishlistButton(wishlisted)
    }

    /**
     * The variation attributes of a variable product as option chips (AttributeItem), each under
     * its name; the options chosen so far are marked.
     */
    fun showAttributeChoices() {
        // Rebuilds the chips from scratch: old views are removed, and with no variation attributes
        // the layout stays empty. One ComposeView then shows each attribute's name above an
        // AttributeItem; copy gives each chip group the current choice without changing the view
        // model's attribute. It runs after variations load, and chip taps update their own state
        // without rebuilding this view.
        val layout = binding.variationLayout as ViewGroup
        layout.removeAllViews()
        val attributes = viewModel.variationAttributes()
        if (attributes.isEmpty()) return
        val fragment = this
        layout.addView(ComposeView(requireContext()).apply {
            setContent {
                Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                    attributes.forEach { attribute ->
                        Text(text = attribute.name.orEmpty(), fontFamily = appFontFamily, fontWeight = FontWeight.Bold, fontSize = 14.sp)
                        val chosen = viewModel.variationAttributeSelectionMap[attribute.name.orEmpty()].orEmpty()
                        fragment.AttributeItem(attribute.copy(defaultSelectedValue = chosen))
                    }
                }
            }
        })
    }

    /**
     * Sends a wishlist add for the given product ID when the user is logged in, otherwise opens
     * the login screen: checkEligibility's twin.
     */
    override fun checkAvailability(id: String, callback: (Boolean) -> Unit) {
        // Same flow as checkEligibility but against the wishlist-add endpoint; when AppState has
        // no add endpoint it returns before the progress bar shows, and the callback is never
        // called.
        val loginData = getNativeData().getLoginData(requireContext())
        var accessToken = loginData?.access_token ?: ""

        if (accessToken.isNotEmpty()) {
            accessToken = "Bearer $accessToken"

            val url = AppState.defaultData?.api_version_info?.api_ams_wc_post_wishlist_add?.apiUrl ?: return
            binding.progressBar.visibility = View.VISIBLE
            viewModel.addToWishlist(url, AddWishList(id), accessToken) { result ->
                callback(result)
            }
        } else {
            pushFragment(LoginFragment())
        }
    }

    /**
     * Card clicks from the related-products list follow the same path as onProductCardClick.
     */
    override fun onItemClick(product: ProductItem) = onProductCardClick(product)
}

/** The screen's binding and view model under the getter names that some of its code uses. */
private fun ProductDetailFragment.getBinding(): ProductDetailBinding = binding

private fun ProductDetailFragment.getViewModel(): ProductDetailViewModel = viewModel
