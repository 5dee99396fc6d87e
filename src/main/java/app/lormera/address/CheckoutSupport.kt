package app.lormera.address

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.countries.CountryDataItem
import app.lormera.di.ApiSettings
import app.lormera.di.ServiceLocator
import app.lormera.repository.PaymentsRepository
import app.viewmodel2.CheckoutViewModel
import base.ViewModelFactory

/**
 * What the checkout screens share: the signed-in user's authorization and the countries.
 */
object CheckoutSupport {
    /**
     * A missing flag reads as false, so a fresh install counts as a guest.
     */
    fun isLoggedIn(context: Context): Boolean =
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false)

    /** "<token_type> <access_token>" of the signed-in user, or "" for a guest. */
    fun authorization(context: Context): String {
        // Stored login data is not enough. The isLoggedIn flag must be set as well, or the result
        // is "" as for a guest. For example, token_type "Bearer" and access_token "abc" give
        // "Bearer abc".
        val login = ApiData.getLoginData(context) ?: return ""
        return if (isLoggedIn(context)) login.token_type + " " + login.access_token else ""
    }

    /** The country of this code (or name) among the stored countries. */
    fun country(context: Context, codeOrName: String): CountryDataItem? =
        ApiData.getAllCountries(context).firstOrNull { it.code.equals(codeOrName, true) || it.name == codeOrName }

    /** The arguments the checkout screens pass on: where checkout started and what it edits. */
    fun flags(fromCartScreen: Boolean, updateProfile: Boolean, defaultSelection: Boolean, editAddress: Boolean) = Bundle().apply {
        // These keys must match what the screens read. CountrySelectionFragment reads
        // "update_profile_in_checkout" and "radio_default_selection", and a missing key reads as
        // false.
        putBoolean("from_cart_screen", fromCartScreen)
        putBoolean("update_profile_in_checkout", updateProfile)
        putBoolean("radio_default_selection", defaultSelection)
        putBoolean("is_edit_address", editAddress)
    }

    /** The checkout's order state, one for the activity's checkout screens. */
    fun checkoutViewModel(activity: FragmentActivity): CheckoutViewModel = ViewModelProvider(
        activity, ViewModelFactory(PaymentsRepository(ServiceLocator.createApi(ApiSettings())), activity.application)
    )[CheckoutViewModel::class.java]
}
