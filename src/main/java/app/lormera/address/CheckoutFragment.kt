package app.lormera.address

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.android.network.models.userProfile.Billing
import app.lormera.android.network.models.userProfile.Shipping
import app.lormera.di.ServiceLocator
import app.lormera.repository.FieldEditorRepository
import app.viewmodel2.CheckoutViewModel
import app.viewmodel2.FieldEditorViewModel
import base.BaseFragment
import callbacks.BaseFragmentCallbacks
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import databinding.FragmentCheckoutBinding

/**
 * The checkout summary (AddressContent): the billing and shipping addresses with their country and
 * state names, edit buttons that open their editors, for a guest the create-account option, and
 * Continue, which checks both addresses and shows the order part (AddressFragment) below. With the
 * checkout-field-editor plugin the store's own fields come first: Continue checks every required
 * address field (AddressFormValidator) and opens them (CheckoutFieldsFragment).
 */
class CheckoutFragment : BaseFragment<FieldEditorViewModel, FragmentCheckoutBinding, FieldEditorRepository>(),
    BaseFragmentCallbacks {

    /** Whether the radio row (save as default address) is on. */
    @JvmField
    var radioChecked = false

    var showContinueButton = true
    var showCreateAccount = false
    var createAccountChecked = false
    /** The password of the account that a guest's order creates (createAccountChecked). */
    var accountPassword = ""
    var validAddressForUpdate = true
    var radioDefaultSelection = false
    var isEditFlow = false
    var fromCartScreen = false
    var updateProfileInCheckout = false
    lateinit var defaultData: DefaultData
    var addressFragment: AddressFragment? = null

    /** The summary's state that its editors read: whether the address is valid for an update. */
    class CountrySelectionState(val isValid: MutableState<Boolean> = mutableStateOf(false))

    /**
     * The selection state starts invalid (false).
     */
    private val selectionState = CountrySelectionState()
    private val defaultSelection = mutableStateOf(false)

    fun countrySelectionState() = selectionState

    /** The checkout's order state, shared by the checkout screens of the activity. */
    fun requireCheckoutViewModel(): CheckoutViewModel = CheckoutSupport.checkoutViewModel(requireActivity())

    fun showBillingAddressDialog() = BillingEditorOpener(this)()

    fun showShippingAddressDialog() = ShippingEditorOpener(this)()

    /** Shows the order part (shipping and payment methods, place order) below the summary. */
    fun showAddressFragment(fragment: AddressFragment) {
        // replace drops any fragment already in address_container. commit runs the change later,
        // not at once.
        childFragmentManager.beginTransaction().replace(R.id.address_container, fragment).commit()
    }

    override fun getViewModelClass() = FieldEditorViewModel::class.java
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentCheckoutBinding.inflate(inflater, container, false)
    override fun createRepository() = FieldEditorRepository(ServiceLocator.createApi(helper))
    override fun getApplicationInstance(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // With no arguments, every flag below reads as false.
        val args = arguments ?: Bundle()
        fromCartScreen = args.getBoolean("from_cart_screen")
        updateProfileInCheckout = args.getBoolean("update_profile_in_checkout")
        isEditFlow = args.getBoolean("is_edit_address")
        defaultData = ApiData.getDefaultData(context)
        val signedIn = CheckoutSupport.isLoggedIn(context)
        // Only a guest is offered the create-account option.
        showCreateAccount = !signedIn
        binding.titleBar.setTitleBarHeading(getString(R.string.checkout))
        binding.titleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.titleBar.setTitleBarListener(this)

        // The plugin counts as active only when this exact path is in active_plugins.
        val pluginActive = defaultData.active_plugins.any {
            it.plugin == "woocommerce-checkout-field-editor/woocommerce-checkout-field-editor.php"
        }
        val fieldsDone = requireCheckoutViewModel().customFieldsDone
        // showContinueButton is true without the plugin, or once its fields are saved
        // (customFieldsDone).
        showContinueButton = !pluginActive || fieldsDone
        val profile = ApiData.getUserProfileData(context)
        // Locally stored addresses win over the profile's. Either may be null.
        val billing: Billing? = ApiData.getLocalBillingData(context) ?: profile?.billing
        val shipping: Shipping? = ApiData.getLocalShippingData(context) ?: profile?.shipping
        binding.btnContinue.visibility = if (showContinueButton) View.GONE else View.VISIBLE
        // The validator gets billing and shipping as they were read when the view was created.
        binding.btnContinue.setOnClickListener(View.OnClickListener { AddressFormValidator(billing, shipping, this)() })

        // The default-address row shows only for a signed-in user.
        binding.radioLayout.visibility = if (signedIn) View.VISIBLE else View.GONE
        binding.radioLayout.setOnClickListener { toggleDefault(it) }
        binding.composeView.setContent { AddressContent(billing, shipping, this) }
        // Picks up an order part already in the container, e.g. after the view is recreated. It is
        // null when there is none.
        addressFragment = childFragmentManager.findFragmentById(R.id.address_container) as? AddressFragment
    }

    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton?) {
        setTitleBarLeftButton(buttonType ?: AMSTitleBar.LeftButtonType.BACK, this)
    }

    /** The radio row: save the addresses as the user's defaults, or not. */
    private fun toggleDefault(view: View) {
        MultiActionClickListener(this, 1).onClick(view) // radioChecked and its icon
        DefaultSelectionToggle(this, defaultSelection)()
        // This is copied after the toggle runs, so it takes radioDefaultSelection's value at that
        // point.
        updateProfileInCheckout = radioDefaultSelection
    }

    companion object {
        @JvmField
        val index = 0
    }
}
