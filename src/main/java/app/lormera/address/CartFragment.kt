package app.lormera.address

import android.app.Application
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.dashboard.adapters.BlogRewardsClick
import app.dashboard.adapters.BlogSettingsClick
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.cart.CartProductItem
import app.lormera.android.network.models.cart.LineItem
import app.lormera.android.network.models.cart.VerifyCartItems
import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.android.network.models.settings.SettingsData
import app.lormera.android.ui.activities.HomeActivity
import app.lormera.di.ServiceLocator
import app.lormera.repository.CartRepository
import app.lormera.repository.RewardsRepository
import app.viewmodel2.SharedCartViewModel
import app.viewmodel2.CartCheckoutViewModel
import app.viewmodel2.FlagsViewModel
import app.viewmodel2.RewardsViewModel
import base.BaseFragment
import base.GenericListAdapter
import base.ViewModelFactory
import callbacks.BaseFragmentCallbacks
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import databinding.CartBinding
import resource.Resource
import utils.DateFormatter

/**
 * The cart: the stored items with their quantities, the subtotal, the coupons' discount, the
 * redeemed points and the total, and the way on to checkout. Opening it checks the items' prices
 * and stock with the server and loads the countries and the user's points.
 */
class CartFragment : BaseFragment<CartCheckoutViewModel, CartBinding, CartRepository>(), BaseFragmentCallbacks {

    /**
     * The list the adapter shows, loaded from the stored cart in onViewCreated. Its positions
     * match the stored cart's, because removeItem takes both out at the same index and every
     * re-store adds the lines back in this list's order.
     */
    @JvmField
    var cartItems: ArrayList<CartProductItem> = ArrayList()

    @JvmField
    var defaultData: DefaultData? = null

    /** The store's settings: price format, checkout and shipping rules. */
    var settingsData: SettingsData? = null

    /** Set when the stored address ships to a country the store ships to. */
    @JvmField
    var shippingFlag: Boolean = false

    /**
     * Scoped to the activity, and created on first read of value.
     */
    @JvmField
    val flagsViewModel: Lazy<FlagsViewModel> = activityViewModels()

    /** The cart state shared with the product and coupon screens. */
    val cartViewModel: SharedCartViewModel by activityViewModels()

    private lateinit var rewardsViewModel: RewardsViewModel
    private lateinit var adapter: GenericListAdapter<CartProductItem>
    /**
     * Last balance the server sent, and 0 until it arrives. It is kept even when the offer stays
     * hidden.
     */
    private var pointsBalance = 0

    override fun getViewModelClass() = CartCheckoutViewModel::class.java
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        CartBinding.inflate(inflater, container, false)
    override fun createRepository() = CartRepository(ServiceLocator.createApi(helper))
    override fun getApplicationInstance(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        defaultData = ApiData.getDefaultData(context)
        // An absent settings object falls back to an empty SettingsData, so the settingsData!!
        // reads below hold.
        settingsData = ApiData.getSettingsData(context) ?: SettingsData()
        // The coupons applied on the coupon screen are the ones totalled here.
        viewModel.appliedCoupons = cartViewModel.couponList
        // Scoped to this fragment, with its own RewardsRepository.
        rewardsViewModel = ViewModelProvider(
            this, ViewModelFactory(RewardsRepository(ServiceLocator.createApi(helper)), getApplicationInstance())
        )[RewardsViewModel::class.java]

        binding.titleBar.setTitleBarHeading(getString(R.string.cart))
        binding.titleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.titleBar.setTitleBarListener(this)

        cartItems = ApiData.getCartProducts(context)
        // The adapter works over cartItems itself, so every change to that list is followed by
        // notifyDataSetChanged.
        adapter = GenericListAdapter(R.layout.layout_cart_item, cartItems) { position, item, _, row ->
            bindItem(position, item, row)
        }
        binding.rvCartItems.layoutManager = LinearLayoutManager(context)
        binding.rvCartItems.adapter = adapter

        viewModel.cartEmpty.observe(viewLifecycleOwner, CartEmptyObserver(cartItems, this))
        // onItemsVerified sets the value back to null, so null means nothing is waiting.
        viewModel.verifiedCartItems.observe(viewLifecycleOwner) { if (it != null) onItemsVerified(it) }
        viewModel.countries.observe(viewLifecycleOwner) { if (it is Resource.Success) saveCountries(it.value) }
        // A missing balance counts as 0, and no offer shows.
        viewModel.rewards.observe(viewLifecycleOwner) { if (it is Resource.Success) showPoints(it.value.points_balance ?: 0, it.value.points_value) }
        rewardsViewModel.rewardDiscounts.observe(viewLifecycleOwner) { result ->
            if (result is Resource.Success) applyPoints(result.value.firstOrNull())
            // The result is cleared once handled, so a view made again does not apply the same
            // points a second time.
            if (result != null) rewardsViewModel.rewardDiscounts.value = null
        }

        val settings = settingsData!!
        // A missing setting gives null, and null never equals "no", so login is then not required.
        // Any case of "no", e.g. "NO", requires it.
        val guestCheckout = settings.firstOrNull { it.id == "woocommerce_enable_guest_checkout" }?.value?.toString()
        val requireLogin = guestCheckout.equals("no", true)
        val loginModuleDisabled = defaultData?.theme?.app_settings?.general_settings?.disable_login_signup_module == 1
        // The first argument is true only when login is required, the login module is disabled and
        // no user is signed in.
        binding.checkoutButton.setOnClickListener(
            CheckoutClickListener(requireLogin && loginModuleDisabled && !isLoggedIn(), this, binding.checkoutButton, requireLogin, settings)
        )
        binding.btnCoupon.setOnClickListener(MultiActionClickListener(this, 0))
        binding.ivDiscountCancel.setOnClickListener(BlogSettingsClick(2, this, settings))
        binding.ivRewardsCancel.setOnClickListener(BlogRewardsClick(1, this, settings))
        binding.btnApplyRewards.setOnClickListener { redeemPoints() }

        // Totals show from the stored prices first; verifyItems replaces them when the server
        // answers.
        showCart()
        showRewards()
        refreshCartCount()
        // An empty cart makes no check request.
        if (cartItems.isNotEmpty()) verifyItems()
        // Countries load only when their endpoint is configured.
        defaultData?.api_version_info?.api_ams_wc_get_countries?.apiUrl?.let { viewModel.loadCountries(it) }
        loadPoints()
    }

    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton?) {
        setTitleBarLeftButton(buttonType ?: AMSTitleBar.LeftButtonType.BACK, this)
    }

    /** Removes the item at position from the stored cart and the list, and updates the totals. */
    fun removeItem(position: Int) {
        // A position outside the list, e.g. one left from before an earlier removal, does nothing.
        if (position !in cartItems.indices) return
        // The stored cart and the list lose the same index, so both stay aligned.
        ApiData.removeCartProduct(position, requireContext())
        cartItems.removeAt(position)
        adapter.notifyDataSetChanged()
        showCart()
        refreshCartCount()
    }

    /**
     * Subtotal, the coupons' discount, the redeemed points and the total, formatted as the store
     * shows prices.
     */
    fun updateTotals() {
        val subtotal = subtotal()
        // a coupon whose minimum spend the cart no longer reaches comes off, as applying it checks
        viewModel.appliedCoupons.removeAll { (it.minimum_amount?.toDoubleOrNull() ?: 0.0) > subtotal }
        val discount = couponDiscount(subtotal)
        viewModel.discountAmount.value = discount.toFloat()
        val rewards = viewModel.rewardsAmount.value?.toDoubleOrNull() ?: 0.0
        // Floored at 0. Example: subtotal 30, discount 30 and rewards 5 give 0, not -5.
        val total = (subtotal - discount - rewards).coerceAtLeast(0.0)
        binding.tvSubtotal.text = getString(R.string.subtotal, price(subtotal))
        binding.tvDiscount.text = Html.fromHtml("-" + price(discount), Html.FROM_HTML_MODE_LEGACY)
        binding.discountLayout.visibility = if (viewModel.appliedCoupons.isEmpty()) View.GONE else View.VISIBLE
        binding.totalPrice.text = price(total)
        // The checkout reads the total and discount from the shared cart state.
        cartViewModel.totalPrice.value = total.toFloat()
        cartViewModel.discount.value = discount.toFloat()
    }

    private fun bindItem(position: Int, item: CartProductItem, row: View) {
        row.findViewById<TextView>(R.id.tv_item_name).text = item.name
        row.findViewById<TextView>(R.id.tv_item_attributes).text = item.attributes
        row.findViewById<TextView>(R.id.tv_item_quantity).text = item.quantity
        row.findViewById<TextView>(R.id.tv_item_price).text = item.price
        row.findViewById<View>(R.id.btn_plus).setOnClickListener { changeQuantity(item, +1) }
        row.findViewById<View>(R.id.btn_minus).setOnClickListener { changeQuantity(item, -1) }
        row.findViewById<View>(R.id.btn_remove).setOnClickListener { confirmRemove(position, item) }
    }

    /** One more or one less of the item: never below 1, nor above the stock the store manages. */
    private fun changeQuantity(item: CartProductItem, step: Int) {
        // An unparsable quantity counts as 1. Example: quantity "3" with a managed stock of 3 and
        // step +1 gives 4, which is above the stock, so nothing changes.
        val quantity = (item.quantity.toIntOrNull() ?: 1) + step
        val product = item.originalProduct
        // Stock limits the quantity only when the product manages stock and has a stock quantity.
        val stock = if (product?.manage_stock == true) product.stock_quantity else null
        if (quantity < 1 || (stock != null && quantity > stock)) return
        // the whole list is stored again: lines of one product (a variation's sizes) share its id
        item.quantity = quantity.toString()
        ApiData.clearCart(requireContext())
        cartItems.forEach { ApiData.addCartProduct(requireContext(), it) }
        adapter.notifyDataSetChanged()
        updateTotals()
        refreshCartCount()
    }

    private fun confirmRemove(position: Int, item: CartProductItem) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.remove_item_title)
            .setMessage(getString(R.string.remove_item_message, item.name))
            .setPositiveButton(R.string.remove, DialogConfirmListener(this, position))
            .setNegativeButton(R.string.cancel, DialogCancelListener())
            .show()
    }

    /** The list or the empty state, and the totals. */
    private fun showCart() {
        // Only the non-empty case is set here; the empty state follows from cartEmpty through
        // CartEmptyObserver.
        if (cartItems.isNotEmpty()) binding.cartStateView.setState(View.VISIBLE, cartItems.toString())
        viewModel.cartEmpty.value = cartItems.isEmpty()
        updateTotals()
    }

    private fun refreshCartCount() {
        cartViewModel.loadCartCount(requireContext())
        (activity as? HomeActivity)?.updateCartCount((cartViewModel.cartCount.value ?: 0).toString())
    }

    /** Sends the lines to the server's cart check, which answers with current prices and stock. */
    private fun verifyItems() {
        // With no check endpoint configured, no request is sent.
        val url = defaultData?.api_version_info?.api_ams_wc_verify_cart_items?.apiUrl ?: return
        val lines = cartItems.map { item ->
            LineItem(item.id, item.variationId.toIntOrNull()?.takeIf { it > 0 }, item.quantity.toIntOrNull() ?: 1)
        }
        viewModel.verifyCart(VerifyCartItems(lines), url)
    }

    /** Takes the current prices and stock into the stored cart; a line that cannot be bought is named. */
    private fun onItemsVerified(result: Resource<app.lormera.android.network.models.cart.VerifyCartItemsResponse>) {
        // Cleared first, so the same answer is not handled again when the view is made again.
        viewModel.verifiedCartItems.value = null
        // Lines are matched by position. An answer whose length differs from the cart, e.g. after
        // a removal while the check ran, is ignored entirely.
        if (result !is Resource.Success || result.value.line_items.orEmpty().size != cartItems.size) return
        val products = result.value.line_items.orEmpty()
        products.zip(cartItems).forEach { (product, item) ->
            product.price?.let { item.price = DateFormatter.formatPrice(it, settingsData!!, currency()) }
            item.oldPrice = product.regular_price?.let { DateFormatter.formatPrice(it, settingsData!!, currency()) } ?: item.oldPrice
            item.originalProduct = product
        }
        // The cart is stored again in this list's order, so stored positions still match the list.
        ApiData.clearCart(requireContext())
        cartItems.forEach { ApiData.addCartProduct(requireContext(), it) }
        adapter.notifyDataSetChanged()
        updateTotals()
        result.value.message?.let { utils.StringFormatter.showToast(this, it) }
    }

    /** Keeps the countries for the address forms: all of them, and those the store sells and ships to. */
    private fun saveCountries(countries: List<app.lormera.android.network.models.countries.CountryDataItem>) {
        val context = requireContext()
        ApiData.saveAllCountries(context, countries)
        ApiData.saveBillingCountries(context, ArrayList(countries))
        val shipsTo = settingsData?.firstOrNull { it.id == "woocommerce_ship_to_countries" }?.value?.toString()
        // "disabled" stores no shipping countries; any other value stores all of them.
        ApiData.saveShippingCountries(context, ArrayList(if (shipsTo == "disabled") emptyList() else countries))
    }

    /** A signed-in user's points, when the store runs the points-and-rewards plugin. */
    private fun loadPoints() {
        // The plugin is recognised by its main file path.
        val pluginActive = defaultData?.active_plugins.orEmpty().any {
            it.plugin == "woocommerce-points-and-rewards/woocommerce-points-and-rewards.php"
        }
        val login = ApiData.getLoginData(requireContext())
        // The header value is "<token_type> <access_token>", e.g. "Bearer abc".
        if (pluginActive && isLoggedIn() && login != null) viewModel.loadRewards(login.token_type + " " + login.access_token)
    }

    private fun showPoints(balance: Int, value: String?) {
        pointsBalance = balance
        // A zero balance or an empty cart shows no offer.
        if (balance <= 0 || cartItems.isEmpty()) return
        binding.tvRewardsPoints.text = getString(R.string.points_available, balance, price(value?.toDoubleOrNull() ?: 0.0))
        // The offer stays hidden while a redeemed points line is showing.
        binding.rewardsOfferLayout.visibility =
            if (binding.tvRewardsAmount.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /** Asks the server what the points take off the total before the points discount. */
    private fun redeemPoints() {
        // Without a stored profile id, no request is sent.
        val customerId = ApiData.getUserProfileData(requireContext())?.id ?: return
        val subtotal = subtotal()
        val total = (subtotal - couponDiscount(subtotal)).coerceAtLeast(0.0)
        // Locale.ROOT keeps a dot separator. Example: 12.5 becomes "12.50" even where the device
        // locale writes "12,50".
        rewardsViewModel.getEffectiveDiscount(customerId, String.format(java.util.Locale.ROOT, "%.2f", total))
    }

    private fun applyPoints(discount: app.lormera.android.network.models.rewards.RewardDiscountModel?) {
        if (discount == null) return
        // Kept on DateFormatter so showRewards can show the heading again later.
        DateFormatter.rewardsText = getString(R.string.points_discount, discount.points ?: 0)
        // A missing discount becomes "0", which showRewards does not show.
        viewModel.rewardsAmount.value = discount.discount ?: "0"
        showRewards()
        updateTotals()
    }

    /** The redeemed points' line, while points are redeemed. */
    private fun showRewards() {
        val amount = viewModel.rewardsAmount.value?.toDoubleOrNull() ?: 0.0
        // A zero or unparsable amount leaves the views as they are.
        if (amount <= 0) return
        binding.tvRewardsHeading.text = DateFormatter.rewardsText
        binding.tvRewardsAmount.text = Html.fromHtml("-" + price(amount), Html.FROM_HTML_MODE_LEGACY)
        binding.tvRewardsHeading.visibility = View.VISIBLE
        binding.tvRewardsAmount.visibility = View.VISIBLE
        binding.ivRewardsCancel.visibility = View.VISIBLE
        binding.rewardsOfferLayout.visibility = View.GONE
    }

    /**
     * Here an unparsable quantity counts as 0, unlike the 1 used elsewhere. Example: a price of 10
     * with quantity "2" adds 20.
     */
    private fun subtotal(): Double =
        cartItems.sumOf { DateFormatter.parseAmount(it.price, settingsData!!, currency()) * (it.quantity.toIntOrNull() ?: 0) }

    /**
     * What the applied coupons take off: a percent of the subtotal, a fixed amount off the cart, or
     * a fixed amount off each item; never more than the subtotal.
     */
    private fun couponDiscount(subtotal: Double): Double {
        // The total units in the cart, used by per-item coupons.
        val units = cartItems.sumOf { it.quantity.toIntOrNull() ?: 0 }
        val discount = viewModel.appliedCoupons.sumOf { coupon ->
            val amount = coupon.amount?.toDoubleOrNull() ?: 0.0
            // Examples: "percent" 10 on a subtotal of 80 gives 8; "fixed_product" 2 with 3 units
            // gives 6; any other type with 5 gives 5.
            when (coupon.discount_type) {
                "percent" -> subtotal * amount / 100
                "fixed_product" -> amount * units
                else -> amount
            }
        }
        // Example: coupons worth 120 on a subtotal of 100 take off 100.
        return discount.coerceAtMost(subtotal)
    }

    /**
     * An absent flag reads as signed out.
     */
    private fun isLoggedIn() = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", android.content.Context.MODE_PRIVATE).getBoolean("isLoggedIn", false)

    /**
     * The symbol is decoded from HTML to plain text before formatting.
     */
    private fun currency() = Html.fromHtml(defaultData?.currency_symbol.orEmpty(), Html.FROM_HTML_MODE_LEGACY).toString()

    /**
     * If settings are not loaded yet, prices are formatted with default settings.
     */
    private fun price(amount: Double) =
        DateFormatter.formatPrice(amount.toString(), settingsData ?: SettingsData(), currency())

    /** Online: true; offline the no-network screen shows and false is returned. */
    fun isConnected(context: android.content.Context, fragment: CartFragment) = checkNetworkAndNavigate(context, fragment)

    /** Shows the screen on top of the cart. */
    fun openFragment(fragment: androidx.fragment.app.Fragment) {
        (activity as? HomeActivity)?.addFragment(fragment, true)
    }

    companion object {
        @JvmField val initMarker = 0
        @JvmField val DEFAULT_INDEX = 0
        @JvmField val index = 0
        @JvmField val cartPosition = 0

        /** The cart's binding, for the observers that change its views. */
        @JvmStatic
        fun bindingOf(fragment: CartFragment): CartBinding = fragment.binding
    }
}
