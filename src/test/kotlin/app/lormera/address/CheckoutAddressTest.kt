/*
 * Robolectric tests drive the checkout address screens against a local shop server that is started
 * before each test and stopped after it. setUp saves the country list from that server, so state
 * and country codes such as TX or IN can be shown by name. Each test first seeds saved billing or
 * shipping data through ApiData and then opens a fragment on the activity returned by home(),
 * because the screens read those saved addresses when they open. Results are read from Compose
 * nodes found by tag or text, from Robolectric's latest toast, from the fragment now shown, and
 * from what ApiData or the server holds afterwards.
 */
package app.lormera.address

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.assertTextContains
import androidx.test.core.app.ApplicationProvider
import app.lormera.address.ShopTestSupport.get
import app.lormera.address.ShopTestSupport.home
import app.lormera.address.ShopTestSupport.open
import app.lormera.address.ShopTestSupport.saveCountries
import app.lormera.address.ShopTestSupport.shown
import app.lormera.address.ShopTestSupport.signIn
import app.lormera.address.ShopTestSupport.startShop
import app.lormera.address.ShopTestSupport.waitFor
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.userProfile.Billing
import app.lormera.android.network.models.userProfile.Shipping
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import shop.ShopServer

@RunWith(RobolectricTestRunner::class)
class CheckoutAddressTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set in setUp, so each test talks to its own fresh server.
     */
    private lateinit var server: ShopServer

    @Before
    fun setUp() {
        server = startShop(context)
        // Without the saved countries, "TX" could not be shown as "Texas" and India's states could
        // not be listed.
        saveCountries(context, server)
    }

    /**
     * Runs even when a test fails, so no server is left running into the next test.
     */
    @After
    fun tearDown() = server.stop()

    @Test
    fun billingFormNamesTheFirstEmptyRequiredFieldThenKeepsAFullAddress() {
        // The fourth argument, which later tests fill with the street and which the assertions
        // below read as address_1, is empty here, so the first Continue must stop on it.
        ApiData.saveLocalBillingData(context, Billing("Ann", "Lee", "", "", "", "Austin", "TX", "73301", "US", "ann@example.com", "5550101"))
        val activity = home()
        open(activity, BillingAddressFragment())
        compose.onNodeWithTag("continue").performScrollTo().performClick()
        // The toast names the missing field by the billing_address string, and the form stays
        // open.
        assertEquals(context.getString(R.string.billing_address), ShadowToast.getTextOfLatestToast())

        // With the street filled in, no required field is empty and Continue moves on to the
        // summary.
        compose.onNodeWithTag("address_1").performScrollTo().performTextInput("5 Elm Street")
        compose.onNodeWithTag("continue").performScrollTo().performClick()
        assertTrue(shown(activity) is CheckoutFragment)
        val billing = ApiData.getLocalBillingData(context)!!
        // The typed street is kept, and the seeded state code stays unchanged.
        assertEquals("5 Elm Street" to "TX", billing.address_1 to billing.state)
        // Only billing data was seeded, so a city in the saved shipping data shows that the
        // billing form also filled the shipping address.
        assertEquals("Austin", ApiData.getLocalShippingData(context)!!.city)
    }

    @Test
    fun choosingAnotherCountryClearsTheStateAndOffersItsStates() {
        ApiData.saveLocalBillingData(context, Billing("Ann", "Lee", "", "5 Elm Street", "", "Austin", "TX", "73301", "US", "ann@example.com", "5550101"))
        open(home(), BillingAddressFragment())
        // The state field shows the state's name, looked up from the saved countries, rather than
        // the code "TX".
        compose.onNodeWithTag("state").assertTextContains("Texas")
        compose.onNodeWithTag("country_menu").performScrollTo().performClick()
        compose.onNodeWithText("India").performClick()
        // With substring = false, the empty string must match the whole text, so the field must be
        // truly empty after the country changes.
        compose.onNodeWithTag("state").assertTextContains("", substring = false)
        compose.onNodeWithTag("state_menu").performScrollTo().performClick()
        // The state menu now lists India's states, and the previous country's states are gone.
        compose.onNodeWithText("Maharashtra").assertExists()
        compose.onNodeWithText("Texas").assertDoesNotExist()
    }

    @Test
    fun summaryShowsBothAddressesWithCountryAndStateNames() {
        ApiData.saveLocalBillingData(context, Billing("Ann", "Lee", "", "5 Elm Street", "", "Austin", "TX", "73301", "US", "ann@example.com", "5550101"))
        ApiData.saveLocalShippingData(context, Shipping("Raj", "Rao", "", "9 Oak Road", "", "Mumbai", "MH", "400001", "IN", ""))
        open(home(), CheckoutFragment())
        // The summary line is built as street, city, state name, country name, postcode, with the
        // country named exactly as the server gives it.
        compose.onNodeWithText("5 Elm Street, Austin, Texas, United States (US), 73301").assertExists()
        compose.onNodeWithText("9 Oak Road, Mumbai, Maharashtra, India, 400001").assertExists()
        // The shipping block uses its own name, not the billing one.
        compose.onNodeWithText("Raj Rao").assertExists()
    }

    @Test
    fun aGradientButtonDoesNotReadThePlainButtonColour() {
        // The first replace empties the plain button colour and adds a colour stop to the colour
        // object, so the theme carries only a gradient.
        ApiData.getInstance().saveDefaultData(context, get(server, "/api/default").replace(
            "\"button_color\":\"#1E88E5\",\"button_color_object\":{\"app_data\":{\"colors\":[",
            "\"button_color\":\"\",\"button_color_object\":{\"app_data\":{\"colors\":[{\"alpha\":1.0,\"hex\":\"#0D47A1\"},")
            // without the checkout-field-editor plugin the summary has its own Continue
            .replace(",{\"plugin\":\"woocommerce-checkout-field-editor/woocommerce-checkout-field-editor.php\"}", ""))
        // Confirms that the edited defaults were saved, so the screens below really meet an empty
        // plain colour.
        assertEquals("", ApiData.getDefaultData(context).theme?.base_style?.button_color)
        ApiData.saveLocalBillingData(context, Billing("Ann", "Lee", "", "5 Elm Street", "", "Austin", "TX", "73301", "US", "ann@example.com", "5550101"))
        val activity = home()
        open(activity, CheckoutFragment())
        // The summary's Continue must still be drawn when only the gradient is set.
        compose.onNodeWithText(context.getString(R.string.continue_)).assertExists()
        open(activity, CountrySelectionFragment())
        assertTrue(shown(activity) is CountrySelectionFragment)
        // The country selection screen must also draw its Continue.
        compose.onNodeWithText(context.getString(R.string.continue_)).assertExists()
    }

    @Test
    fun signedInShippingAddressIsSavedToTheProfile() {
        // Stores login data, whose access token is used below to read the profile back.
        signIn(context, server)
        val activity = home()
        // The arguments come from CheckoutSupport.flags, not a hand-built bundle.
        open(activity, ShippingFragment().apply { arguments = CheckoutSupport.flags(true, false, false, false) })
        // Clearing first matters because performTextInput adds to the text already in the field.
        compose.onNodeWithTag("city").performScrollTo().performTextClearance()
        compose.onNodeWithTag("city").performTextInput("Sacramento")
        compose.onNodeWithTag("continue").performScrollTo().performClick()
        // The profile is saved over the network before the screen moves on, so this polls instead
        // of asserting at once.
        waitFor { shown(activity) is CheckoutFragment }
        val token = ApiData.getLoginData(context)!!.access_token
        // Reading the profile back from the server shows that the change reached the account, not
        // just local storage.
        assertTrue(get(server, "/api/user/profile", token).contains("\"city\":\"Sacramento\""))
    }

    @Test
    fun withTheFieldEditorPluginContinueChecksEveryRequiredFieldBeforeTheStoresFields() {
        // The billing phone, the last argument, is empty; both addresses are otherwise complete.
        ApiData.saveLocalBillingData(context, Billing("Ann", "Lee", "", "5 Elm Street", "", "Austin", "TX", "73301", "US", "ann@example.com", ""))
        ApiData.saveLocalShippingData(context, Shipping("Ann", "Lee", "", "5 Elm Street", "", "Austin", "TX", "73301", "US", ""))
        val activity = home()
        // Here the defaults still list the field editor plugin, so Continue is the view-based
        // button, and it checks the required fields first.
        open(activity, CheckoutFragment()).binding.btnContinue.performClick()
        assertEquals(context.getString(R.string.enter_phonenumber), ShadowToast.getTextOfLatestToast())

        ApiData.saveLocalBillingData(context, Billing("Ann", "Lee", "", "5 Elm Street", "", "Austin", "TX", "73301", "US", "ann@example.com", "5550101"))
        open(activity, CheckoutFragment()).binding.btnContinue.performClick()
        // Once the phone is present, the same button leads on to the store's own checkout fields.
        assertTrue(shown(activity) is CheckoutFieldsFragment)
    }
}
