package address

import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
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
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.activityViewModels
import app.lormera.android.network.models.asyncDashboard.Attribute
import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.android.network.models.settings.SettingsData
import app.lormera.android.network.models.variations.VariationsData
import app.dashboard.adapters.ProductDetailPhotoAdapter
import base.BaseFragment
import base.GenericListAdapter
import billing.PurchaseListener
import callbacks.GenericListCallback
import callbacks.ItemListListener
import databinding.ProductDetailsBinding
import app.productlist.PostListListener
import theme.appFontFamily
import titlebar.TitleBarListener
import app.viewmodel2.CartViewModel2
import app.viewmodel2.ProductDetailsViewModel
import viewmodels.SharedViewModel

class ProductDetailsFragment : BaseFragment<ProductDetailsBinding>(), GenericListCallback,
    PostListListener, TitleBarListener, ItemListListener, PurchaseListener {

    inner class ExternalLinkClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Every navigation is intercepted; when a URL is present it opens in
            // ExternalUrlFragment under the "url" argument.
            request?.url?.let { uri ->
                val bundle = Bundle().apply { putString("url", uri.toString()) }
                pushFragment(ExternalUrlFragment().apply { arguments = bundle })
            }
            // Returning true even without a URL keeps the WebView itself from ever following
            // links.
            return true
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0

        /** Shows all attributes, listing the options one per line or joined on a single line. */
        @JvmStatic
        @Composable
        fun ProductDetailsFragment.AttributeList(items: List<Attribute>) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 0.dp)
            ) {
                // Only the value 1 gives one option per line; any other value or a missing setting
                // joins them with commas.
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
                        // Attributes with null or empty options still show their name, with no
                        // value below it.
                        if (!attribute.options.isNullOrEmpty()) {
                            if (showAsList) {
                                // The first option has no top gap so it sits right under the
                                // name's bottom padding.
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
                                // Comma-joined on one line, for example "Red, Blue".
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
        fun ProductDetailsFragment.AttributeItem(attribute: Attribute) {
            Box(
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 3.3.dp)
            ) {
                FlowRow {
                    // Selection is remembered per attribute across recompositions and starts from
                    // defaultSelectedValue; an empty value means nothing is highlighted.
                    val selectedValue = remember { mutableStateOf(attribute.defaultSelectedValue) }
                    attribute.options.forEach { option ->
                        val mirror = viewModel as ProductDetailsViewModel
                        val key = attribute.name.toString()
                        val matchingAttrs = mirror.d()
                            .filter { it.name == key }
                        val availableOptions = if (matchingAttrs.isNotEmpty()) {
                            // Only the first entry with this name is used; later duplicates are
                            // ignored.
                            val filterList = matchingAttrs[0].getOptions() as ArrayList<String>
                            // With nothing selected yet, every option listed for this attribute in
                            // mirror.d() is offered.
                            if (mirror.o.isNotEmpty()) {
                                // Start from every variation in mirror.n and narrow to those
                                // matching each other selected attribute; the attribute being
                                // drawn is skipped so its own choice never hides its sibling
                                // options.
                                var varHashs: List<HashMap<String, String>> = mirror.n
                                mirror.o.forEach { (attrName, attrValue) ->
                                    if (attrName != key) {
                                        // Each pass keeps only variations whose entry for attrName
                                        // equals the chosen value; a variation lacking that key
                                        // gives null and is dropped. If nothing survives, every
                                        // option of this attribute shows as unavailable.
                                        varHashs = varHashs.filter {
                                            it[attrName] == attrValue
                                        }
                                    }
                                }
                                val optionList = ArrayList<String>()
                                optionList.addAll(filterList)
                                // Drop the options that no remaining variation offers.
                                var i = 0
                                // Index-based loop because the list shrinks while it is walked: i
                                // only advances when the element is kept, so after a removal the
                                // next element has slid into slot i and is checked on the next
                                // pass.
                                while (i < optionList.size) {
                                    val element = optionList[i]
                                    // A variation counts if any of its values equals the option,
                                    // whatever attribute key that value sits under, so an option
                                    // string shared by two attributes can be kept by the wrong
                                    // one.
                                    val isValid = varHashs.any {
                                        it.containsValue(element)
                                    }
                                    if (isValid) {
                                        i++
                                    } else {
                                        // remove(element) drops the first equal entry; with
                                        // duplicate option strings the earlier copy goes and the
                                        // later copy is re-checked at its new index, so the result
                                        // stays correct.
                                        optionList.remove(element)
                                    }
                                }
                                // A fresh copy is trimmed so the list from getOptions() is never
                                // changed.
                                optionList
                            } else {
                                filterList
                            }
                        } else {
                            // An attribute with no entry in mirror.d() offers nothing, so all its
                            // options render greyed out and ignore taps.
                            ArrayList()
                        }
                        val isAvailable = availableOptions.any {
                            it == option
                        }
                        val cardColor = if (isAvailable) {
                            // The fill turns black only for the selected option that is still
                            // available; once other choices rule it out it falls back to white
                            // even if it stays selected.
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
                                    // Taps on unavailable options do nothing. A valid tap updates
                                    // the local highlight, records the choice under the attribute
                                    // name (empty string when the name is null) and asks the view
                                    // model to resolve the variation.
                                    if (isAvailable) {
                                        selectedValue.value = option
                                        (viewModel as ProductDetailsViewModel)
                                            .variationAttributeSelectionMap[attribute.name.orEmpty()] = option
                                        (viewModel as ProductDetailsViewModel)
                                            .setProductVariation()
                                    }
                                }
                        ) {
                            Text(
                                text = option,
                                fontFamily = fontFamily,
                                color = if (isAvailable) {
                                    // Text colour mirrors the fill: white on the black selected
                                    // card, black otherwise, grey when unavailable.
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
        fun ProductDetailsFragment.getProductDetails(): ProductDetailsBinding = binding
    }

    var isLoading: Boolean = false
    var points: Int = 0
    var pendingCount: Int = 0
    var hasPendingPurchase: Boolean = false
    private var billingClient: com.android.billingclient.api.a_2? = null
    lateinit var defaultData: DefaultData
    lateinit var settingsData: SettingsData
    lateinit var variationsData: VariationsData
    private lateinit var adapter: ProductDetailPhotoAdapter
    private lateinit var attributeAdapter: GenericListAdapter<Attribute>
    var attributeCount: Int = 0
    var hasReviews: Boolean = false
    var hasAttributes: Boolean = false
    var isLoaded: Boolean = false
    private val relatedProducts = ArrayList<Any>()

    /** Scoped to the host activity. */
    private val detailsViewModel: SharedViewModel by activityViewModels()
    private val viewModel3: CartViewModel2 by activityViewModels()
    private var variantKey: String = ""
    private var imageUrl: String = ""
    private val fontFamily = FontFamily(
        Font(resId = app.lormera.android.R.font.axiforma_regular, weight = FontWeight.Normal),
        Font(resId = app.lormera.android.R.font.axiforma_bold, weight = FontWeight.Bold)
    )
}
