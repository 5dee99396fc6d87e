/*
 * Runs the order step of checkout through three view models. Its own loads the customer's profile;
 * a fragment-scoped ShippingViewModel loads shipping methods; the parent CheckoutFragment's
 * CheckoutViewModel handles payment methods, order creation and the placed order's status. The
 * activity's shared cart view model supplies totals and coupons. Loaded methods become radio
 * buttons whose tags are list indices, and the total is recomputed from the cart total plus the
 * chosen shipping cost. One-shot results are reset to null once handled, so each is acted on once.
 */
package app.lormera.address

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.order.GetOrderDetails
import app.lormera.android.network.models.payments.PaymentMethodResponse
import app.lormera.android.network.models.settings.SettingsData
import app.lormera.android.network.models.shipping.ShippingMethodModel
import app.lormera.android.network.models.shipping.ShippingMethodResponse
import app.lormera.android.ui.activities.HomeActivity
import app.lormera.di.ServiceLocator
import app.lormera.repository.AddressRepository
import app.lormera.repository.ShippingRepository
import app.lormera.repository.ShopUrls
import app.viewmodel2.AddressViewModel
import app.viewmodel2.SharedCartViewModel
import app.viewmodel2.CheckoutViewModel
import app.viewmodel2.ShippingViewModel
import base.BaseFragment
import base.ViewModelFactory
import com.google.gson.Gson
import databinding.FragmentAddressBinding
import resource.Resource
import utils.DateFormatter

/**
 * The order part of checkout, shown below the summary: the shipping methods for the shipping
 * address, the payment methods, the total, and Place order, which sends the cart to the server.
 * A placed order empties the cart and shows its number and status.
 */
class AddressFragment : BaseFragment<AddressViewModel, FragmentAddressBinding, AddressRepository>() {

    private val cartViewModel: SharedCartViewModel by activityViewModels()
    /**
     * Created in onViewCreated with this fragment as owner, so its shipping methods belong to this
     * fragment alone.
     */
    private lateinit var shippingViewModel: ShippingViewModel
    /**
     * Taken from the parent, so this fragment must be a child of CheckoutFragment or the cast
     * throws.
     */
    private lateinit var checkoutViewModel: CheckoutViewModel
    /**
     * Each radio button's tag is an index into one of these lists. Each list is replaced just
     * before its buttons are rebuilt, so tags always point into the current list.
     */
    private var shippingMethods: List<ShippingMethodResponse> = emptyList()
    private var paymentMethods: List<PaymentMethodResponse> = emptyList()
    /**
     * Set from the loaded profile and sent as customer_id only when known. Without an
     * authorization the profile is never requested, so it stays null.
     */
    private var customerId: Int? = null

    override fun getViewModelClass() = AddressViewModel::class.java
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentAddressBinding.inflate(inflater, container, false)
    override fun createRepository() = AddressRepository(ServiceLocator.createApi(helper))
    override fun getApplicationInstance(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        shippingViewModel = ViewModelProvider(
            this, ViewModelFactory(ShippingRepository(ServiceLocator.createApi(helper)), getApplicationInstance())
        )[ShippingViewModel::class.java]
        checkoutViewModel = (parentFragment as CheckoutFragment).requireCheckoutViewModel()

        shippingViewModel.shippingMethods.observe(viewLifecycleOwner) { result ->
            if (result is Resource.Success) showShippingMethods(result.value)
        }
        checkoutViewModel.paymentMethods.observe(viewLifecycleOwner) { result ->
            if (result is Resource.Success) showPaymentMethods(result.value.filter { it.enabled })
        }
        viewModel.userProfile.observe(viewLifecycleOwner) { result ->
            if (result is Resource.Success) customerId = result.value.id
        }
        checkoutViewModel.orderResult.observe(viewLifecycleOwner) { result ->
            if (result != null) onOrderResult(result)
        }
        checkoutViewModel.rawResponse.observe(viewLifecycleOwner) { result ->
            if (result is Resource.Success) {
                // A missing status field shows as an empty status. The value is then reset to
                // null, so the same response is not appended twice, for example when a recreated
                // view observes again.
                val status = result.value.asJsonObject.get("status")?.asString.orEmpty()
                binding.tvOrderResult.append("\n" + getString(R.string.order_status, status))
                checkoutViewModel.rawResponse.value = null
            }
        }
        // Any change of shipping choice recomputes the total.
        binding.rgShippingMethods.setOnCheckedChangeListener { _, _ -> showTotal() }
        binding.btnPlaceOrder.setOnClickListener { placeOrder() }
        reloadOnContinueClick()
    }

    /** Loads the shipping methods for the current shipping address, the payment methods and the profile again. */
    fun reloadOnContinueClick() {
        val context = requireContext()
        // The address kept on the device wins over the profile's shipping address.
        val shipping = ApiData.getLocalShippingData(context) ?: ApiData.getUserProfileData(context)?.shipping
        // Empty parts are dropped: a city of "X", an empty state and a country of "Y" give "X, Y".
        binding.tvShipTo.text = listOfNotNull(shipping?.city, shipping?.state, shipping?.country)
            .filter { it.isNotEmpty() }.joinToString(", ")
        // With no address at all, no shipping methods are requested. The list stays empty, and
        // placeOrder then does not ask for a shipping method.
        if (shipping != null) {
            shippingViewModel.fetchShippingMethods(ShopUrls.shippingMethods, ShippingMethodModel(shipping.country, shipping.state, shipping.postcode))
        }
        checkoutViewModel.loadPaymentMethods(ShopUrls.paymentMethods)
        val authorization = CheckoutSupport.authorization(context)
        // The profile, and with it customerId, is only requested when CheckoutSupport returns a
        // non-empty authorization.
        if (authorization.isNotEmpty()) viewModel.loadProfile(ShopUrls.userProfile, authorization)
        showTotal()
    }

    private fun showShippingMethods(methods: List<ShippingMethodResponse>) {
        shippingMethods = methods
        // The old rows are removed first, so a reload never duplicates them.
        binding.rgShippingMethods.removeAllViews()
        methods.forEachIndexed { index, method ->
            binding.rgShippingMethods.addView(RadioButton(requireContext()).apply {
                id = View.generateViewId()
                tag = index
                text = getString(R.string.method_with_cost, method.method_title.orEmpty(), price(method.cost?.toDoubleOrNull() ?: 0.0))
            })
        }
        // The empty-list note is a plain TextView inside the group. No button is checked, so
        // shippingCost returns 0.
        if (methods.isEmpty()) {
            binding.rgShippingMethods.addView(android.widget.TextView(requireContext()).apply { setText(R.string.no_shipping_methods) })
        } else {
            // The first method is preselected, which fires the group's listener and updates the
            // total.
            binding.rgShippingMethods.check(binding.rgShippingMethods.getChildAt(0).id)
        }
        showTotal()
    }

    private fun showPaymentMethods(methods: List<PaymentMethodResponse>) {
        paymentMethods = methods
        binding.rgPaymentMethods.removeAllViews()
        methods.forEachIndexed { index, method ->
            binding.rgPaymentMethods.addView(RadioButton(requireContext()).apply {
                id = View.generateViewId()
                tag = index
                text = method.title
            })
        }
    }

    /**
     * Returns the checked button's tag, or null when nothing is checked. In that case
     * checkedRadioButtonId is View.NO_ID, findViewById finds nothing and the safe cast yields
     * null.
     */
    private fun selected(group: RadioGroup): Int? =
        group.findViewById<View>(group.checkedRadioButtonId)?.tag as? Int

    /**
     * A missing or unparseable cost counts as 0.0; a cost of "4.50" gives 4.5.
     */
    private fun shippingCost(): Double =
        selected(binding.rgShippingMethods)?.let { shippingMethods[it].cost?.toDoubleOrNull() } ?: 0.0

    private fun showTotal() {
        // The cart's totalPrice is preferred, then cartTotal, then 0. The Float plus the Double
        // shipping cost gives a Double: 20f + 4.5 = 24.5.
        val total = (cartViewModel.totalPrice.value ?: cartViewModel.cartTotal.value ?: 0f) + shippingCost()
        binding.tvOrderTotal.text = getString(R.string.total) + ": " + price(total)
    }

    /** Sends the cart with the addresses, the chosen methods, the coupons and the checkout fields. */
    private fun placeOrder() {
        val context = requireContext()
        val payment = selected(binding.rgPaymentMethods)?.let { paymentMethods[it] }
        val shipping = selected(binding.rgShippingMethods)?.let { shippingMethods[it] }
        when {
            // A shipping method is demanded only when some exist, but a payment method is always
            // required. Each failed check shows a toast and stops.
            shippingMethods.isNotEmpty() && shipping == null -> return toast(getString(R.string.choose_shipping_method))
            payment == null -> return toast(getString(R.string.choose_payment_method))
        }
        val items = ApiData.getCartProducts(context)
        if (items.isEmpty()) return toast(getString(R.string.add_products_to_cart))
        val gson = Gson()
        // With no stored or profile address, toJsonTree(Any()) sends an empty JSON object. A
        // non-numeric variationId becomes 0 and a non-numeric quantity becomes 1. Coupons without
        // a code are dropped, and shipping_lines is an empty list when no method is chosen.
        val order = hashMapOf<String, Any>(
            "payment_method" to payment!!.id,
            "payment_method_title" to payment.title,
            "billing" to gson.toJsonTree(ApiData.getLocalBillingData(context) ?: ApiData.getUserProfileData(context)?.billing ?: Any()),
            "shipping" to gson.toJsonTree(ApiData.getLocalShippingData(context) ?: ApiData.getUserProfileData(context)?.shipping ?: Any()),
            "line_items" to items.map { item ->
                mapOf("product_id" to item.id, "variation_id" to (item.variationId.toIntOrNull() ?: 0), "quantity" to (item.quantity.toIntOrNull() ?: 1))
            },
            "coupon_lines" to cartViewModel.couponList.mapNotNull { coupon -> coupon.code?.let { mapOf("code" to it) } },
            "shipping_lines" to listOfNotNull(shipping?.let { mapOf("method_id" to it.method_id, "method_title" to it.method_title, "total" to it.cost) }),
            "meta_data" to customFields()
        )
        customerId?.let { order["customer_id"] = it }
        val checkout = parentFragment as CheckoutFragment
        // create_account and the password are added only when the parent's create-account box is
        // checked.
        if (checkout.createAccountChecked) order += mapOf("create_account" to true, "customer_password" to checkout.accountPassword)
        checkoutViewModel.createOrder(CheckoutSupport.authorization(context), ShopUrls.orders, order)
    }

    /** The checkout fields the customer filled in, as the order's custom fields. */
    private fun customFields(): List<Map<String, String>> {
        // No stored checkout fields, or an empty string, means no custom fields.
        val json = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString("checkout_fields_data", "")
        if (json.isNullOrEmpty()) return emptyList()
        val fields = Gson().fromJson(json, app.lormera.android.network.models.checkoutFields.CheckoutFieldData::class.java)
        // Fields from all three sections are sent as key and value pairs, skipping those left
        // empty.
        return (fields.billing + fields.shipping + fields.additional)
            .filter { it.userInput.isNotEmpty() }
            .map { mapOf("key" to it.name, "value" to it.userInput) }
    }

    private fun onOrderResult(result: Resource<app.lormera.android.network.models.order.CreateOrderResponse>) {
        // Cleared first, so the result is handled once even if the observer fires again.
        checkoutViewModel.orderResult.value = null
        when (result) {
            is Resource.Success -> {
                val order = result.value
                val context = requireContext()
                // On success, the stored cart, the coupons, the cart count and the home badge are
                // all reset.
                ApiData.clearCart(context)
                cartViewModel.couponList.clear()
                cartViewModel.loadCartCount(context)
                (activity as? HomeActivity)?.updateCartCount("0")
                // Disabled so that the same cart cannot be sent twice.
                binding.btnPlaceOrder.isEnabled = false
                // An unparseable total is shown as 0.
                binding.tvOrderResult.text = getString(R.string.order_placed, order.number, price(order.total.toDoubleOrNull() ?: 0.0))
                // The placed order is then fetched by its id and order key.
                checkoutViewModel.loadOrder(ShopUrls.orders, GetOrderDetails(order.id, order.order_key))
            }
            is Resource.Error -> toast(result.errorBody?.message ?: getString(R.string.order_failed))
        }
    }

    private fun toast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    private fun price(amount: Number): String {
        val context = requireContext()
        // The store's currency symbol may hold HTML entities, so it is decoded to plain text.
        // Missing settings fall back to a default SettingsData.
        val currency = Html.fromHtml(ApiData.getDefaultData(context).currency_symbol.orEmpty(), Html.FROM_HTML_MODE_LEGACY).toString()
        return DateFormatter.formatPrice(amount.toString(), ApiData.getSettingsData(context) ?: SettingsData(), currency)
    }
}
