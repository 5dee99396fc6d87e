/*
 * Starts a product checkout with a single tappable text that opens the checkout sheet; the sheet
 * also opens by itself on first creation. The sheet lives in this fragment's child fragment
 * manager. continueWithEmail then stores the email in the local billing address and pushes the
 * next screen, chosen by sign-in state.
 */
package app.lormera.address

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.userProfile.Billing
import app.lormera.di.ServiceLocator
import app.lormera.repository.AddressRepository
import app.viewmodel2.AddressViewModel
import base.BaseFragment
import callbacks.BaseFragmentCallbacks
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import databinding.FragmentComposeFormBinding

/**
 * Checkout started from a product: the checkout sheet (CheckoutFieldComposables) asks for the
 * email first; with it the billing form (a guest) or the checkout summary (a signed-in user) goes on.
 */
class CheckoutHost : BaseFragment<AddressViewModel, FragmentComposeFormBinding, AddressRepository>(), BaseFragmentCallbacks {
    override fun getViewModelClass() = AddressViewModel::class.java
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentComposeFormBinding.inflate(inflater, container, false)
    override fun createRepository() = AddressRepository(ServiceLocator.createApi(helper))
    override fun getApplicationInstance(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBar.setTitleBarHeading(getString(R.string.checkout))
        binding.titleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.titleBar.setTitleBarListener(this)
        // One action serves both the tap on the text and the automatic first opening.
        val showSheet = ShowCheckoutSheetAction(this)
        binding.composeView.setContent {
            Text(
                getString(R.string.proceed_to_checkout),
                Modifier.fillMaxWidth().padding(16.dp).background(colorResource(R.color.title_bar)).clickable(onClick = showSheet).padding(12.dp),
                color = colorResource(R.color.white)
            )
        }
        // Only on first creation; when the fragment is recreated with saved state, the sheet is
        // not opened again here.
        if (savedInstanceState == null) showSheet()
    }

    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton?) {
        setTitleBarLeftButton(buttonType ?: AMSTitleBar.LeftButtonType.BACK, this)
    }

    fun showSheet(sheet: CheckoutFieldComposables) {
        // Shown in the child fragment manager under the "checkout_sheet" tag.
        sheet.show(childFragmentManager, "checkout_sheet")
    }

    /** The sheet's email goes into the billing address; checkout goes on with the address. */
    fun continueWithEmail(email: String) {
        val context = requireContext()
        // Local billing first, then the profile's, then an empty Billing, so a guest with nothing
        // stored still gets an address to hold the email.
        val billing = ApiData.getLocalBillingData(context) ?: ApiData.getUserProfileData(context)?.billing ?: Billing()
        billing.email = email
        // Saved locally because CheckoutFragment reads the local billing before the profile's.
        ApiData.saveLocalBillingData(context, billing)
        val next = if (CheckoutSupport.isLoggedIn(context)) CheckoutFragment() else BillingAddressFragment()
        // All four flags are false: not from the cart, no profile update, no default selection and
        // not an address edit.
        pushFragment(next.apply { arguments = CheckoutSupport.flags(false, false, false, false) })
    }
}
