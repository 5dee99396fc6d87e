/*
 * Shows the billing address form in Compose, prefilled from the local billing address or else the
 * profile's, with country and state turned from codes into names for display. onContinueClicked
 * checks the required fields in a fixed order, maps the names back to codes and stores the address
 * locally. It then goes back at once, or, for a signed-in user whose address should go to the
 * profile, sends it and waits. The userProfile observer finishes that path: success stores the
 * returned profile and goes back, an error shows a toast, and the value is reset either way.
 */
package app.lormera.address

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.countries.CountryDataItem
import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.android.network.models.userProfile.Billing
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
 * The billing address editor of the checkout summary (CountrySelectionScreen): it starts from the
 * billing address in use; Continue names the first empty required field, or keeps the address,
 * saves it to a signed-in user's profile when the summary asks for that
 * (update_profile_in_checkout) or the default option is on, and goes back to the summary.
 */
class CountrySelectionFragment : BaseFragment<ShippingViewModel, FragmentComposeFormBinding, ShippingRepository>(),
    BaseFragmentCallbacks {

    /** What the form shows: who is signed in, the countries and the address fields (country by name). */
    class ViewState {
        var isLoggedIn = false
        var defaultData = DefaultData()
        var countries: List<CountryDataItem> = emptyList()
        var shippingCountries: List<CountryDataItem> = emptyList()
        var firstName = ""
        var lastName = ""
        var email = ""
        var company = ""
        var phone = ""
        /**
         * Country and state hold display names, not codes; onContinueClicked maps them back.
         */
        var country = ""
        var address1 = ""
        var address2 = ""
        var city = ""
        var state = ""
        var zip = ""
    }

    val viewState = ViewState()
    var mainCountriesList: List<CountryDataItem> = emptyList()
    var showDefaultOption = false
    var isDefault = false
    lateinit var defaultData: DefaultData

    override fun getViewModelClass() = ShippingViewModel::class.java
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentComposeFormBinding.inflate(inflater, container, false)
    override fun createRepository() = ShippingRepository(ServiceLocator.createApi(helper))
    override fun getApplicationInstance(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        binding.titleBar.setTitleBarHeading(getString(R.string.billing))
        binding.titleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.titleBar.setTitleBarListener(this)
        defaultData = ApiData.getDefaultData(context)
        // The billing country list, used both to name the stored codes and to turn the chosen
        // names back into codes.
        mainCountriesList = ApiData.getBillingCountries(context)
        // Only a signed-in user is offered the default-address option.
        showDefaultOption = CheckoutSupport.isLoggedIn(context)
        // A missing argument or flag counts as off.
        isDefault = arguments?.getBoolean("radio_default_selection") ?: false
        val billing = ApiData.getLocalBillingData(context) ?: ApiData.getUserProfileData(context)?.billing ?: Billing()
        viewState.apply {
            firstName = billing.first_name; lastName = billing.last_name; email = billing.email
            company = billing.company; phone = billing.phone; address1 = billing.address_1
            address2 = billing.address_2; city = billing.city; zip = billing.postcode
            // E.g. billing.country "DE" shows as that country's name when the list holds code
            // "DE". An unknown code is shown as it is, and the state is looked up only among that
            // country's states.
            val country = mainCountriesList.firstOrNull { it.code == billing.country }
            this.country = country?.name ?: billing.country
            state = country?.states?.firstOrNull { it.code == billing.state }?.name ?: billing.state
        }
        viewModel.userProfile.observe(viewLifecycleOwner) { result ->
            if (result is Resource.Success) {
                // The returned profile is stored as JSON before going back, so later reads of the
                // profile see the new address.
                ApiData.saveUserProfileData(requireContext(), Gson().toJson(result.value))
                navigateBack()
            } else if (result is Resource.Error) {
                // Falls back to a generic message when the error carries no message.
                Toast.makeText(requireContext(), result.errorBody?.message ?: getString(R.string.try_again_later), Toast.LENGTH_SHORT).show()
            }
            // Resetting to null keeps a stored result from being handled again when the view is
            // rebuilt. The null this posts reaches the observer, which ignores it.
            if (result != null) viewModel.userProfile.value = null
        }
        binding.composeView.setContent { CountrySelectionScreen(this)() }
    }

    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton?) {
        setTitleBarLeftButton(buttonType ?: AMSTitleBar.LeftButtonType.BACK, this)
    }

    fun onContinueClicked(
        firstName: String, lastName: String, email: String, company: String, phone: String, country: String,
        address1: String, address2: String, city: String, state: String, zip: String
    ) {
        // Matched by the displayed name; a name not in the list leaves selected null.
        val selected = mainCountriesList.firstOrNull { it.name == country }
        // A state is required only when the chosen country has states. Otherwise the non-blank "-"
        // is checked in its place, so the state never blocks.
        val stateRequired = selected?.states.orEmpty().isNotEmpty()
        // Company and address2 are optional. The first blank entry in this order picks the toast's
        // message, e.g. with phone and city both empty only phone is named.
        val missing = listOf(
            firstName to R.string.first_name, lastName to R.string.last_name, email to R.string.email_empty,
            phone to R.string.enter_phonenumber, country to R.string.billing_country, address1 to R.string.billing_address,
            city to R.string.blilling_city, (if (stateRequired) state else "-") to R.string.billing_state, zip to R.string.billing_zipcode
        ).firstOrNull { it.first.isBlank() }
        if (missing != null) {
            Toast.makeText(requireContext(), getString(missing.second), Toast.LENGTH_SHORT).show()
            return
        }
        // The state name goes back to its code; a state not in the list is kept as typed, and an
        // unmatched country is sent by its name.
        val stateCode = selected?.states?.firstOrNull { it.name == state }?.code ?: state
        // Billing takes positional arguments in this order: first and last name, company, both
        // address lines, city, state, postcode, country, email, phone.
        val billing = Billing(firstName, lastName, company, address1, address2, city, stateCode, zip, selected?.code ?: country, email, phone)
        // Stored locally in every case and before any network call, so the summary gets the
        // address even if the profile update fails.
        ApiData.saveLocalBillingData(requireContext(), billing)
        // Empty for a guest, which skips the profile update.
        val authorization = CheckoutSupport.authorization(requireContext())
        // True when either the summary asked for a profile update or the default option arrived
        // on.
        val saveToProfile = arguments?.getBoolean("update_profile_in_checkout") == true || isDefault
        if (authorization.isNotEmpty() && saveToProfile) {
            // A Gson round trip turns the Billing into a map keyed by its JSON field names, sent
            // as the "billing" object.
            val fields = Gson().fromJson(Gson().toJson(billing), HashMap::class.java)
            // Going back waits for the userProfile observer.
            viewModel.updateAddress(ShopUrls.userProfile, authorization, hashMapOf("billing" to fields as Any))
        } else {
            // Nothing to send, so it returns to the summary at once.
            navigateBack()
        }
    }
}
