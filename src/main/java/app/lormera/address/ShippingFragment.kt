/*
 * Builds the shipping form in Compose inside a fragment. onViewCreated wires the title bar,
 * observes the profile update result, and sets the Compose content, seeded once by
 * startingAddress. ShippingForm keeps one remembered state per field. It turns the stored country
 * and state codes into names for display, and turns the names back into codes when Continue is
 * tapped. onContinue validates the fields, saves the address locally, and then either asks the
 * view model to update the server profile or moves on at once. When the server answers, the
 * observer stores the profile and calls goOn.
 */
package app.lormera.address

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
import app.lormera.android.network.models.userProfile.Shipping
import app.lormera.di.ServiceLocator
import app.lormera.repository.ShippingRepository
import app.lormera.repository.ShopUrls
import app.viewmodel2.ShippingViewModel
import base.BaseFragment
import callbacks.BaseFragmentCallbacks
import com.google.gson.Gson
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import databinding.FragmentComposeFormBinding
import resource.Resource

/**
 * The shipping address form: opened from the cart for a signed-in user (from_cart_screen) and from
 * the checkout summary's edit button (is_edit_address). It starts from the stored shipping address,
 * or from the billing address when the store ships to the billing address (ApiData.initialized,
 * ApiData.loading). Continue names the first empty required field; otherwise a signed-in user's
 * address is saved on the server (ShippingDetailsUpdate), a guest's on the device, and checkout
 * goes on to the summary (or back to it after an edit).
 */
class ShippingFragment : BaseFragment<ShippingViewModel, FragmentComposeFormBinding, ShippingRepository>(),
    BaseFragmentCallbacks {

    /** Whether the country menu is open. */
    var toggled: Boolean = false

    override fun getViewModelClass() = ShippingViewModel::class.java
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentComposeFormBinding.inflate(inflater, container, false)
    override fun createRepository() = ShippingRepository(ServiceLocator.createApi(helper))
    override fun getApplicationInstance(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBar.setTitleBarHeading(getString(R.string.shipping))
        binding.titleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.titleBar.setTitleBarListener(this)
        // For a signed-in user, this observer is the only path from a server save to the next
        // screen; a guest reaches goOn straight from onContinue.
        viewModel.userProfile.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Success -> {
                    // The whole profile is stored as JSON and its shipping part separately, so
                    // startingAddress finds them next time.
                    ApiData.saveUserProfileData(requireContext(), Gson().toJson(result.value))
                    result.value.shipping?.let { ApiData.saveLocalShippingData(requireContext(), it) }
                    goOn()
                }
                is Resource.Error -> Toast.makeText(requireContext(), result.errorBody?.message ?: getString(R.string.try_again_later), Toast.LENGTH_SHORT).show()
                null -> {}
            }
            // Clearing after handling keeps a redelivered value from navigating or toasting again;
            // the null set here comes back through the empty branch.
            if (result != null) viewModel.userProfile.value = null
        }
        // The fields take their stored values once, through remember, so recomposition does not
        // reset what the user typed.
        binding.composeView.setContent { ShippingForm(startingAddress()) }
    }

    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton?) {
        // A null button type is treated as Back.
        setTitleBarLeftButton(buttonType ?: AMSTitleBar.LeftButtonType.BACK, this)
    }

    /** The stored shipping address, or the billing one where the store ships to the billing address. */
    private fun startingAddress(): Shipping {
        val context = requireContext()
        val apiData = ApiData.getInstance()
        val profile = ApiData.getUserProfileData(context)
        // Local copies win over the profile's, chosen separately for billing and for shipping.
        val billing = ApiData.getLocalBillingData(context) ?: profile?.billing
        val shipping = ApiData.getLocalShippingData(context) ?: profile?.shipping
        // Billing is copied only when a billing address exists, the shipping one has no first
        // address line, and ApiData reports initialized or loading.
        if ((apiData.initialized || apiData.loading) && billing != null && shipping?.address_1.isNullOrEmpty()) {
            // The phone also comes from billing; Continue keeps whatever phone this starting
            // address holds.
            return Shipping(billing.first_name, billing.last_name, billing.company, billing.address_1, billing.address_2,
                billing.city, billing.state, billing.postcode, billing.country, billing.phone)
        }
        // With nothing stored, the form starts from an empty Shipping.
        return shipping ?: Shipping()
    }

    @Composable
    private fun ShippingForm(stored: Shipping) {
        val firstName = remember { mutableStateOf(stored.first_name) }
        val lastName = remember { mutableStateOf(stored.last_name) }
        val company = remember { mutableStateOf(stored.company) }
        // Copied once, so the list stays the same across recompositions.
        val countries = remember { ArrayList(ApiData.getShippingCountries(requireContext())) }
        // The field shows the country's name; a stored code with no match is shown as it is, so an
        // unlisted "DE" stays "DE".
        val country = remember { mutableStateOf(countries.firstOrNull { it.code == stored.country }?.name ?: stored.country) }
        val address1 = remember { mutableStateOf(stored.address_1) }
        val address2 = remember { mutableStateOf(stored.address_2) }
        val city = remember { mutableStateOf(stored.city) }
        val state = remember { mutableStateOf(stored.state) }
        val zip = remember { mutableStateOf(stored.postcode) }
        // Starts from the fragment's toggled flag, so the menu can open already expanded.
        val countryExpanded = remember { mutableStateOf(toggled) }
        val stateExpanded = remember { mutableStateOf(false) }
        // Both measured fields write into this one size.
        val fieldSize = remember { mutableStateOf(Size.Zero) }
        // Recomputed on every recomposition, so choosing another country changes the list of
        // states.
        val states = countries.firstOrNull { it.name == country.value }?.states.orEmpty()
        val stateNames = remember { mutableStateOf(ArrayList<String>()) }
        // Reassigned on each recomposition, keeping the state menu in step with the chosen
        // country.
        stateNames.value = ArrayList(states.map { it.name })
        // A stored state code that matches a listed state becomes that state's name; a value that
        // is already a name matches no code and stays as it is.
        if (state.value.isNotEmpty()) states.firstOrNull { it.code == state.value }?.let { state.value = it.name }

        Column(Modifier.background(colorResource(R.color.white_seven)).verticalScroll(rememberScrollState()).padding(16.dp)) {
            Field(firstName, "first_name", TextValueUpdate(firstName)) { Text(getString(R.string.first_name)) }
            Field(lastName, "last_name", LastNameValueUpdate(lastName)) { Text(getString(R.string.last_name)) }
            Field(company, "company", CompanyValueUpdate(company)) { Text(getString(R.string.company)) }
            Box {
                Field(country, "country", CountryValueUpdate(country), Modifier.onGloballyPositioned(CoordinatesCapture(fieldSize))) {
                    CountryLabel(this@ShippingFragment)()
                }
                // With no countries there is no menu, and the country is typed as plain text.
                if (countries.isNotEmpty()) {
                    // An invisible box over the field catches the taps, so a tap opens the menu
                    // instead of the keyboard.
                    Box(Modifier.matchParentSize().alpha(0f).testTag("country_menu").clickable(onClick = ToggleFlagAndState(this@ShippingFragment, countryExpanded)))
                    DropdownMenu(countryExpanded.value, onDismissRequest = ClearFlagAction(countryExpanded)) {
                        // The state value is passed in along with the country values.
                        with(SelectionDropdownContent(ArrayList(countries.map { it.name }), country, countryExpanded, state)) { invoke() }
                    }
                }
            }
            Field(address1, "address_1", AddressLine1ValueUpdate(address1)) { AddressLine1Label(this@ShippingFragment)() }
            Field(address2, "address_2", AddressLine2ValueUpdate(address2)) { AddressLine2Label(this@ShippingFragment)() }
            Field(city, "city", CityValueUpdate(city)) { CityLabel(this@ShippingFragment)() }
            Box {
                Field(state, "state", TextValueUpdate(state), Modifier.onGloballyPositioned(FieldCoordinatesCapture(fieldSize)),
                    placeholder = { StateFieldLabel(this@ShippingFragment)() }) { StateLabel(this@ShippingFragment)() }
                // The state menu appears only for countries with listed states; for other
                // countries the state is typed.
                if (stateNames.value.isNotEmpty()) {
                    Box(Modifier.matchParentSize().alpha(0f).testTag("state_menu").clickable(onClick = ExpandIfListNotEmpty(stateNames, stateExpanded)))
                    DropdownMenu(stateExpanded.value, onDismissRequest = ResetFlagToFalse(stateExpanded)) {
                        with(ListDropdownContent(stateNames, state, stateExpanded)) { invoke() }
                    }
                }
            }
            Field(zip, "postcode", TextValueUpdate(zip)) { ZipCodeLabel(this@ShippingFragment)() }
            Text(
                getString(R.string.continue_),
                Modifier.fillMaxWidth().padding(top = 16.dp).background(colorResource(R.color.title_bar)).testTag("continue")
                    .clickable {
                        // Names are mapped back to codes; text that matches no listed name is sent
                        // as typed.
                        val code = countries.firstOrNull { it.name == country.value }?.code ?: country.value
                        val stateCode = states.firstOrNull { it.name == state.value }?.code ?: state.value
                        onContinue(
                            Shipping(firstName.value, lastName.value, company.value, address1.value, address2.value,
                                city.value, stateCode, zip.value, code, stored.phone),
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
        TextField(value.value, onValueChange, modifier.fillMaxWidth().padding(vertical = 4.dp).testTag(tag),
            label = label, placeholder = placeholder, singleLine = true)
    }

    private fun onContinue(shipping: Shipping, stateRequired: Boolean) {
        // Pairs each value with the message that names it; the first blank value in this order is
        // reported, so with both first name and city empty only first name is named. When state is
        // not required, its check uses a fixed non-blank text and cannot fail.
        val missing = listOf(
            shipping.first_name to R.string.first_name, shipping.last_name to R.string.last_name,
            shipping.country to R.string.shipping_country, shipping.address_1 to R.string.enter_shipping_address,
            shipping.city to R.string.shipping_city, (if (stateRequired) shipping.state else "-") to R.string.shipping_state,
            shipping.postcode to R.string.billing_zipcode
        ).firstOrNull { it.first.isBlank() }
        if (missing != null) {
            Toast.makeText(requireContext(), getString(missing.second), Toast.LENGTH_SHORT).show()
            return
        }
        val context = requireContext()
        // Saved on the device before any server call, for guests and signed-in users alike.
        ApiData.saveLocalShippingData(context, shipping)
        val authorization = CheckoutSupport.authorization(context)
        // An empty authorization means a guest.
        if (authorization.isNotEmpty()) {
            // The round trip through JSON turns the Shipping into a map keyed by its JSON field
            // names.
            val fields = Gson().fromJson(Gson().toJson(shipping), HashMap::class.java)
            // The fields are nested under a "shipping" key; the answer arrives through the
            // userProfile observer.
            @Suppress("UNCHECKED_CAST")
            viewModel.updateAddress(ShopUrls.userProfile, authorization, hashMapOf("shipping" to fields as Any))
        } else {
            goOn()
        }
    }

    /** After an edit back to the summary; from the cart on to it. */
    private fun goOn() {
        // Missing arguments count as arriving from checkout rather than from an edit.
        val args = arguments ?: Bundle()
        if (args.getBoolean("is_edit_address")) {
            // An edit returns to the summary that is already on the stack.
            navigateBack()
        } else {
            pushFragment(CheckoutFragment().apply {
                // from_cart_screen is carried over; the other three flags are fixed here.
                arguments = CheckoutSupport.flags(args.getBoolean("from_cart_screen"), true, false, false)
            })
        }
    }
}
