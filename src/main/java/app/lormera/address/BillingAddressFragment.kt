/*
 * Renders a Compose billing form inside a view binding. Each field lives in a remembered
 * MutableState seeded from the billing address stored on the device. The country and state fields
 * each open a dropdown through an invisible tap overlay. Countries and states are stored as codes
 * but shown as names, so Continue maps the names back to codes before building a Billing.
 * onContinue checks the required fields in a fixed order, then saves the address and moves on.
 */
package app.lormera.address

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.userProfile.Billing
import app.lormera.android.network.models.userProfile.Shipping
import app.lormera.di.ServiceLocator
import app.lormera.repository.AddressRepository
import app.viewmodel2.AddressViewModel
import base.BaseFragment
import callbacks.BaseFragmentCallbacks
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import databinding.FragmentComposeFormBinding

/**
 * The guest's billing form, opened from the cart (from_cart_screen): name, email, phone, country
 * and state from the store's billing countries (a new country clears the state), address, city
 * and ZIP code. Continue names the first empty required field, or keeps the address on the device
 * (also as the shipping address when there is none yet) and opens the checkout summary.
 */
class BillingAddressFragment : BaseFragment<AddressViewModel, FragmentComposeFormBinding, AddressRepository>(),
    BaseFragmentCallbacks {

    /** Whether the country menu is open. */
    var isDropDownExpanded: Boolean = false

    override fun getViewModelClass() = AddressViewModel::class.java
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentComposeFormBinding.inflate(inflater, container, false)
    override fun createRepository() = AddressRepository(ServiceLocator.createApi(helper))
    override fun getApplicationInstance(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBar.setTitleBarHeading(getString(R.string.billing))
        binding.titleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.titleBar.setTitleBarListener(this)
        // With nothing stored, the form starts from an empty Billing.
        val billing = ApiData.getLocalBillingData(requireContext()) ?: Billing()
        binding.composeView.setContent { BillingForm(billing) }
    }

    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton?) {
        setTitleBarLeftButton(buttonType ?: AMSTitleBar.LeftButtonType.BACK, this)
    }

    @Composable
    private fun BillingForm(stored: Billing) {
        val firstName = remember { mutableStateOf(stored.first_name) }
        val lastName = remember { mutableStateOf(stored.last_name) }
        val email = remember { mutableStateOf(stored.email) }
        val phone = remember { mutableStateOf(stored.phone) }
        // Read once and kept for as long as the form stays composed.
        val countries = remember { ArrayList(ApiData.getBillingCountries(requireContext())) }
        // The stored country is a code. It is shown as the matching name, or as the raw code when
        // no country has that code.
        val country = remember { mutableStateOf(countries.firstOrNull { it.code == stored.country }?.name ?: stored.country) }
        val address1 = remember { mutableStateOf(stored.address_1) }
        val address2 = remember { mutableStateOf(stored.address_2) }
        val city = remember { mutableStateOf(stored.city) }
        val state = remember { mutableStateOf(stored.state) }
        val zip = remember { mutableStateOf(stored.postcode) }
        // isDropDownExpanded only seeds the menu's first state. remember keeps that first value,
        // so later changes to the field are not seen.
        val countryExpanded = remember { mutableStateOf(isDropDownExpanded) }
        val stateExpanded = remember { mutableStateOf(false) }
        val countrySize = remember { mutableStateOf(Size.Zero) }
        val stateSize = remember { mutableStateOf(Size.Zero) }
        // Recomputed on every recomposition from the shown country name, so choosing another
        // country swaps the state list. A typed name that matches no country gives no states.
        val states = countries.firstOrNull { it.name == country.value }?.states.orEmpty()
        val stateNames = remember { mutableStateOf(ArrayList<String>()) }
        // Replaced on every recomposition with the current country's state names.
        stateNames.value = ArrayList(states.map { it.name })
        // A stored state code is shown as its name. Once it is a name no code matches it, so later
        // passes leave it alone.
        if (state.value.isNotEmpty()) states.firstOrNull { it.code == state.value }?.let { state.value = it.name }

        Column(Modifier.background(colorResource(R.color.white_seven)).verticalScroll(rememberScrollState()).padding(16.dp)) {
            Field(firstName, "first_name", TextValueSetter(firstName)) { Text(getString(R.string.first_name)) }
            Field(lastName, "last_name", LastNameValueSetter(lastName)) { Text(getString(R.string.last_name)) }
            Field(email, "email", TextValueSetter(email)) { EmailLabelField(this@BillingAddressFragment)(currentComposer, 0) }
            Field(phone, "phone", DigitsOnlyValueSetter(phone)) { PhoneLabelField(this@BillingAddressFragment)(currentComposer, 0) }
            Canvas(Modifier.fillMaxWidth().height(1.dp).padding(vertical = 8.dp), onDraw = DashedDividerCanvas)
            Box {
                Field(country, "country", CountryValueSetter(country), Modifier.onGloballyPositioned(FieldCoordinatesSetter(countrySize)),
                    placeholder = { CountryHintField(this@BillingAddressFragment)(currentComposer, 0) }
                ) { CountryLabelField(this@BillingAddressFragment)(currentComposer, 0) }
                // Without countries there is no menu, and the country is typed freely.
                if (countries.isNotEmpty()) {
                    // A transparent box laid over the field takes the taps and toggles the menu.
                    Box(Modifier.matchParentSize().alpha(0f).testTag("country_menu").clickable(onClick = ToggleDropdownExpanded(this@BillingAddressFragment, countryExpanded)))
                    DropdownMenu(countryExpanded.value, onDismissRequest = ResetBooleanState(countryExpanded)) {
                        CountryDropdownItems(ArrayList(countries.map { it.name }), country, countryExpanded, state)(this, currentComposer, 0)
                    }
                }
            }
            Field(address1, "address_1", TextValueSetter(address1)) { AddressLine1Field(this@BillingAddressFragment)(currentComposer, 0) }
            Field(address2, "address_2", TextValueSetter(address2)) { AddressLine2Field(this@BillingAddressFragment)(currentComposer, 0) }
            Field(city, "city", CityValueSetter(city)) { CityLabelField(this@BillingAddressFragment)(currentComposer, 0) }
            Box {
                Field(state, "state", StateValueSetter(state), Modifier.onGloballyPositioned(FieldPositionSetter(stateSize)),
                    placeholder = { StateHintField(this@BillingAddressFragment)(currentComposer, 0) }
                ) { StateLabelField(this@BillingAddressFragment)(currentComposer, 0) }
                // The state menu exists only when the chosen country has states. Otherwise the
                // state is typed.
                if (stateNames.value.isNotEmpty()) {
                    Box(Modifier.matchParentSize().alpha(0f).testTag("state_menu").clickable(onClick = ToggleWhenListHasItems(stateNames, stateExpanded)))
                    DropdownMenu(stateExpanded.value, onDismissRequest = ResetDropdownState(stateExpanded)) {
                        StateDropdownItems(stateNames, state, stateExpanded)(this, currentComposer, 0)
                    }
                }
            }
            Field(zip, "postcode", ZipValueSetter(zip)) { ZipCodeLabelField(this@BillingAddressFragment)(currentComposer, 0) }
            Text(
                getString(R.string.continue_),
                Modifier.fillMaxWidth().padding(top = 16.dp).background(colorResource(R.color.title_bar)).testTag("continue")
                    .clickable {
                        // The shown country name is turned back into its code, and text that
                        // matches no country is sent as typed. The state name is mapped the same
                        // way on the next line.
                        val code = countries.firstOrNull { it.name == country.value }?.code ?: country.value
                        val stateCode = states.firstOrNull { it.name == state.value }?.code ?: state.value
                        // Company is sent empty. The state is required only when the chosen
                        // country has a state list.
                        onContinue(
                            Billing(firstName.value, lastName.value, "", address1.value, address2.value, city.value,
                                stateCode, zip.value, code, email.value, phone.value),
                            states.isNotEmpty()
                        )
                    }
                    .padding(12.dp),
                color = colorResource(R.color.white)
            )
        }
    }

    @Composable
    private fun Field(
        value: MutableState<String>,
        tag: String,
        onValueChange: (String) -> Unit,
        modifier: Modifier = Modifier,
        placeholder: (@Composable () -> Unit)? = null,
        label: @Composable () -> Unit
    ) {
        // Every form field is single-line and full-width, and tagged for tests.
        TextField(
            value = value.value,
            onValueChange = onValueChange,
            modifier = modifier.fillMaxWidth().padding(vertical = 4.dp).testTag(tag),
            label = label,
            placeholder = placeholder,
            singleLine = true
        )
    }

    /** The first empty required field is named; a full address is kept and the summary opens. */
    private fun onContinue(billing: Billing, stateRequired: Boolean) {
        // Fields are checked in this order, and only the first blank one is named. A blank last
        // name with everything else filled shows the last-name message. When no state is required,
        // the state is replaced by "-", which is never blank.
        val missing = listOf(
            billing.first_name to R.string.first_name, billing.last_name to R.string.last_name,
            billing.email to R.string.email_empty, billing.phone to R.string.enter_phonenumber,
            billing.country to R.string.billing_country, billing.address_1 to R.string.billing_address,
            billing.city to R.string.blilling_city, (if (stateRequired) billing.state else "-") to R.string.billing_state,
            billing.postcode to R.string.billing_zipcode
        ).firstOrNull { it.first.isBlank() }
        if (missing != null) {
            Toast.makeText(requireContext(), getString(missing.second), Toast.LENGTH_SHORT).show()
            return
        }
        val context = requireContext()
        // The billing address is always saved. A stored shipping address is kept; only a missing
        // one is filled from the billing fields.
        ApiData.saveLocalBillingData(context, billing)
        if (ApiData.getLocalShippingData(context) == null) {
            ApiData.saveLocalShippingData(context, Shipping(billing.first_name, billing.last_name, billing.company,
                billing.address_1, billing.address_2, billing.city, billing.state, billing.postcode, billing.country, billing.phone))
        }
        // A missing bundle or argument counts as not coming from the cart.
        val fromCart = arguments?.getBoolean("from_cart_screen") ?: false
        pushFragment(CheckoutFragment().apply { arguments = CheckoutSupport.flags(fromCart, false, false, false) })
    }
}
