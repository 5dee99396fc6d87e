/*
 * Renders the checkout address step as a Compose column: a billing card, a shipping card and, when
 * the hosting fragment allows it, a create-account toggle with a password field and a themed
 * continue button. Every string, context, theme value and flag is read from the passed
 * CheckoutFragment, and the user's choices and navigation calls are written back to it. Each card
 * turns its nullable address into a name line, contact lines and one comma-joined address line,
 * swapping country and state codes for names through ApiData. The continue button checks billing
 * first, then shipping. Only when both checks pass does it set the view model counter and show or
 * reload the AddressFragment.
 */
package app.lormera.address

import android.graphics.Color as AndroidColor
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.userProfile.Billing
import app.lormera.android.network.models.userProfile.Shipping
import style.parseGradient
import theme.appFontFamily
import theme.gradientBrush
import validation.AddressValidator

/**
 * Draws from the billing and shipping arguments on every recomposition. Either may be null: that
 * card then shows only its title row and edit icon, and the continue button stops with a toast.
 */
@Composable
fun AddressContent(
    billing: Billing?,
    shipping: Shipping?,
    checkoutFragment: CheckoutFragment
) {
    // The outer background fills behind all cards. The first card gets 16dp top padding and the
    // later ones 9dp, all inset 16dp on both sides.
    Column(modifier = Modifier.background(color = colorResource(id = R.color.white_seven))) {

        // The billing card draws its background before its border, both with the same 10dp corner
        // shape, so the white fill sits inside the rounded outline.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 16.dp, 16.dp, 0.dp)
                .background(color = colorResource(id = R.color.white), shape = RoundedCornerShape(10.dp))
                .border(
                    1.dp,
                    colorResource(id = R.color.white_eight), shape = RoundedCornerShape(10.dp)
                )
        ) {

            Column(
                modifier = Modifier
                    .padding(14.dp)
            ) {

                Row(
                    modifier = Modifier.fillMaxWidth()
                ) {

                    // weight(1f) lets the title take all remaining width, which pushes the edit
                    // icon to the row's end.
                    Text(
                        modifier = Modifier
                            .padding(0.dp, 2.dp, 0.dp, 0.dp)
                            .weight(1f),
                        text = checkoutFragment.getString(R.string.billing),
                        color = colorResource(id = R.color.black_four),
                        fontSize = 14.sp,
                        fontFamily = appFontFamily,
                        fontWeight = FontWeight.W400
                    )
                    // A tap hands off to the fragment's billing dialog. This composable only shows
                    // changed values once it is called again with a new billing argument.
                    Image(
                        painter = painterResource(R.drawable.ic_edit_new),
                        contentDescription = "",
                        modifier = Modifier
                            .clickable(onClick = {
                                checkoutFragment.showBillingAddressDialog()
                            })
                    )

                }

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.fillMaxWidth().padding(0.dp, 10.dp, 0.dp, 0.dp)
                ) {

                    Column(verticalArrangement = Arrangement.Top, modifier = Modifier) {

                        // When billing is null, nothing below the title row is drawn for this
                        // card.
                        if (billing != null) {
                            // Joins the name parts with one space and skips empty ones. First "X"
                            // with last "Y" gives "X Y", an empty first with last "Y" gives "Y",
                            // and two empty parts give "" so no name line is drawn.
                            var fullName = if (billing.first_name.isNotEmpty()) {
                                var name = billing.first_name
                                if (billing.last_name.isNotEmpty()) {
                                    name = "$name ${billing.last_name}"
                                }
                                name
                            } else if (billing.last_name.isNotEmpty()) {
                                billing.last_name
                            } else {
                                ""
                            }
                            if (fullName.isNotEmpty()) {
                                Text(
                                    text = fullName,
                                    color = colorResource(id = R.color.warm_grey_two),
                                    fontSize = 12.sp,
                                    fontFamily = appFontFamily,
                                    fontWeight = FontWeight.W700
                                )
                            }
                            // Each contact line is drawn only for a non-empty field, with a 3.7dp
                            // top gap separating it from the line above.
                            if (billing.company.isNotEmpty()) Text(
                                modifier = Modifier.padding(0.dp, 3.7f.dp, 0.dp, 0.dp),
                                text = billing.company,
                                color = colorResource(id = R.color.warm_grey_two),
                                fontSize = 12.sp,
                                fontFamily = appFontFamily,
                                fontWeight = FontWeight.W700
                            )

                            if (billing.email.isNotEmpty()) Text(
                                modifier = Modifier.padding(0.dp, 3.7f.dp, 0.dp, 0.dp),
                                text = billing.email,
                                color = colorResource(id = R.color.warm_grey_two),
                                fontSize = 12.sp,
                                fontFamily = appFontFamily,
                                fontWeight = FontWeight.W700
                            )

                            if (billing.phone.isNotEmpty()) Text(
                                modifier = Modifier.padding(0.dp, 3.7f.dp, 0.dp, 0.dp),
                                text = billing.phone,
                                color = colorResource(id = R.color.warm_grey_two),
                                fontSize = 12.sp,
                                fontFamily = appFontFamily,
                                fontWeight = FontWeight.W700
                            )

                            // The address line is built only when AddressValidator.hasAnyValue
                            // accepts the six location fields. Name, company, email and phone play
                            // no part in this test.
                            if (AddressValidator.hasAnyValue(billing.address_1, billing.address_2, billing.city,
                                    billing.state,
                                    billing.country, billing.postcode)) {
                                // Every piece after address_1 is prefixed with ", ". The order is
                                // always address_1, address_2, city, state, country, postcode, and
                                // empty fields are skipped.
                                var fullAddress = ""
                                if (billing.address_1.isNotEmpty()) {
                                    fullAddress += billing.address_1
                                }
                                if (billing.address_2.isNotEmpty()) {
                                    fullAddress += ", " + billing.address_2
                                }

                                if (billing.city.isNotEmpty()) {
                                    fullAddress += ", " + billing.city
                                }

                                // Country and state codes are replaced by their names when found
                                var country = billing.country
                                var state = billing.state
                                // ApiData.instance is created on demand, so the !! on the next
                                // line has an instance to use.
                                if (ApiData.instance == null) {
                                    ApiData.instance = ApiData()
                                }
                                // The country list is fetched each time this block composes.
                                // requireContext throws IllegalStateException if the fragment is
                                // not attached.
                                val countries = ApiData.instance!!.getAllCountries(checkoutFragment.requireContext())
                                val selectedCountries =
                                    countries.filter { it.code.equals(billing.country, true) }
                                if (selectedCountries.isNotEmpty()) {
                                    val selectedCountry = selectedCountries.first()
                                    country = selectedCountry.name

                                    // States are only looked up inside the matched country. If the
                                    // country code finds no match, both country and state stay as
                                    // the raw stored codes.
                                    val states = selectedCountry.states
                                    val selectedStates =
                                        states.filter { it.code.equals(billing.state, true) }
                                    if (selectedStates.isNotEmpty()) {
                                        state = selectedStates.first().name
                                    }
                                }

                                // These appends test the raw stored code, not the resolved name.
                                // An empty stored state adds nothing, and a non-empty code with no
                                // match is shown as the code itself.
                                if (billing.state.isNotEmpty()) {
                                    fullAddress += ", $state"
                                }
                                if (billing.country.isNotEmpty()) {
                                    fullAddress += ", $country"
                                }
                                if (billing.postcode.isNotEmpty()) {
                                    fullAddress += ", " + billing.postcode
                                }
                                // Drops one trailing ", " when the last appended value itself
                                // ended with that separator.
                                if (fullAddress.endsWith(", ")) {
                                    fullAddress = fullAddress.removeSuffix(", ")
                                }
                                // Only this last line carries 2dp of bottom padding, which spaces
                                // the text from the card's edge.
                                if (fullAddress.isNotEmpty()) Text(
                                    modifier = Modifier.padding(0.dp, 3.7f.dp, 0.dp, 2.dp),
                                    text = fullAddress,
                                    color = colorResource(id = R.color.warm_grey_two),
                                    fontSize = 12.sp,
                                    fontFamily = appFontFamily,
                                    fontWeight = FontWeight.W700
                                )
                            }
                        }
                    }
                }
            }
        }

        // The shipping card repeats the billing card's layout and shape, with a 9dp gap above it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 9.dp, 16.dp, 0.dp)
                .background(
                    color = colorResource(id = R.color.white),
                    shape = RoundedCornerShape(10.dp)
                )
                .border(
                    1.dp,
                    colorResource(id = R.color.white_eight),
                    shape = RoundedCornerShape(10.dp)
                )
        ) {

            Column(
                modifier = Modifier
                    .padding(14.dp)
            ) {

                Row(
                    modifier = Modifier.fillMaxWidth()
                ) {

                    Text(
                        modifier = Modifier
                            .padding(0.dp, 2.dp, 0.dp, 0.dp)
                            .weight(1f),
                        text = checkoutFragment.getString(R.string.shipping),
                        color = colorResource(id = R.color.black_four),
                        fontSize = 14.sp,
                        fontFamily = appFontFamily,
                        fontWeight = FontWeight.W400
                    )

                    // A tap opens the fragment's shipping dialog. New values appear only when this
                    // composable is called again with a new shipping argument.
                    Image(
                        painter = painterResource(R.drawable.ic_edit_new),
                        contentDescription = "",
                        modifier = Modifier
                            .clickable(onClick = {
                                checkoutFragment.showShippingAddressDialog()
                            })
                    )

                }

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.fillMaxWidth().padding(0.dp, 10.dp, 0.dp, 0.dp)
                ) {

                    Column(verticalArrangement = Arrangement.Top, modifier = Modifier) {

                        // Uses the same name formatting as billing, but only the name and company
                        // lines come before the address line. The shipping email and phone are not
                        // displayed here.
                        if (shipping != null) {
                            var fullName = if (shipping.first_name.isNotEmpty()) {
                                var name = shipping.first_name
                                if (shipping.last_name.isNotEmpty()) {
                                    name = "$name ${shipping.last_name}"
                                }
                                name
                            } else if (shipping.last_name.isNotEmpty()) {
                                shipping.last_name
                            } else {
                                ""
                            }
                            if (fullName.isNotEmpty()) Text(
                                text = fullName,
                                color = colorResource(id = R.color.warm_grey_two),
                                fontSize = 12.sp,
                                fontFamily = appFontFamily,
                                fontWeight = FontWeight.W700
                            )
                            if (shipping.company.isNotEmpty()) Text(
                                modifier = Modifier.padding(0.dp, 3.7f.dp, 0.dp, 0.dp),
                                text = shipping.company,
                                color = colorResource(id = R.color.warm_grey_two),
                                fontSize = 12.sp,
                                fontFamily = appFontFamily,
                                fontWeight = FontWeight.W700
                            )

                            // Runs the same six-field gate and the same ", " joining order as the
                            // billing address line.
                            if (AddressValidator.hasAnyValue(shipping.address_1, shipping.address_2, shipping.city, shipping.state, shipping.country, shipping.postcode)) {
                                var fullAddress = ""
                                if (shipping.address_1.isNotEmpty()) {
                                    fullAddress += shipping.address_1
                                }
                                if (shipping.address_2.isNotEmpty()) {
                                    fullAddress += ", " + shipping.address_2
                                }

                                if (shipping.city.isNotEmpty()) {
                                    fullAddress += ", " + shipping.city
                                }

                                // Resolves country and state against shipping's codes with the
                                // same case-insensitive, first-match lookup used for billing.
                                var country = shipping.country
                                var state = shipping.state
                                if (ApiData.instance == null) {
                                    ApiData.instance = ApiData()
                                }
                                val countries = ApiData.instance!!.getAllCountries(checkoutFragment.requireContext())
                                val selectedCountries =
                                    countries.filter { it.code.equals(shipping.country, true) }
                                if (selectedCountries.isNotEmpty()) {
                                    val selectedCountry = selectedCountries.first()
                                    country = selectedCountry.name

                                    val states = selectedCountry.states
                                    val selectedStates =
                                        states.filter { it.code.equals(shipping.state, true) }
                                    if (selectedStates.isNotEmpty()) {
                                        state = selectedStates.first().name
                                    }
                                }

                                if (shipping.state.isNotEmpty()) {
                                    fullAddress += ", $state"
                                }
                                if (shipping.country.isNotEmpty()) {
                                    fullAddress += ", $country"
                                }
                                if (shipping.postcode.isNotEmpty()) {
                                    fullAddress += ", " + shipping.postcode
                                }
                                if (fullAddress.endsWith(", ")) {
                                    fullAddress = fullAddress.removeSuffix(", ")
                                }
                                if (fullAddress.isNotEmpty()) Text(
                                    modifier = Modifier.padding(0.dp, 3.7f.dp, 0.dp, 2.dp),
                                    text = fullAddress,
                                    color = colorResource(id = R.color.warm_grey_two),
                                    fontSize = 12.sp,
                                    fontFamily = appFontFamily,
                                    fontWeight = FontWeight.W700
                                )
                            }
                        }

                    }
                }
            }
        }

        // The create-account option and the continue button both appear only while the fragment's
        // showContinueButton flag is true.
        if (checkoutFragment.showContinueButton) {
            // The remembered value is seeded once from createAccountChecked and does not follow
            // later changes to that field. Clicks therefore write both the local state (to redraw)
            // and the fragment field (to keep the choice). If this branch leaves composition, the
            // state is dropped and reseeded when the branch returns.
            val selectedState = remember {
                mutableStateOf(
                    checkoutFragment.createAccountChecked
                )
            }

            // With showCreateAccount false, the toggle and password field are hidden, but
            // selectedState still exists and the continue button still shows.
            if (checkoutFragment.showCreateAccount) {

                // clip comes before clickable, so the press indication stays inside the rounded
                // corners. A tap anywhere on the row flips the choice.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp, 9.dp, 16.dp, 0.dp)
                        .background(
                            color = colorResource(id = R.color.white),
                            shape = RoundedCornerShape(10.dp)
                        )
                        .border(
                            1.dp,
                            colorResource(id = R.color.white_eight),
                            shape = RoundedCornerShape(10.dp)
                        )
                        .clip(RoundedCornerShape(10.dp))
                        .clickable(onClick = {
                            selectedState.value = !selectedState.value
                            checkoutFragment.createAccountChecked = selectedState.value
                        }),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The radio drawable follows selectedState, so each tap redraws it between
                    // checked and unchecked.
                    Image(
                        painter = painterResource(if (selectedState.value) R.drawable.ic_radio_checked_2 else R.drawable.ic_radio_unchecked),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(horizontal = 10.dp, vertical = 20.dp)
                            .size(20.dp)
                    )

                    Text(
                        text = checkoutFragment.getString(R.string.createAccount),
                        color = colorResource(id = R.color.black_three),
                        fontSize = 14.sp,
                        fontFamily = appFontFamily,
                        fontWeight = FontWeight.W700
                    )
                }
                // the new account's password, asked for while the row is ticked
                val password = remember { mutableStateOf(checkoutFragment.accountPassword) }
                // The field appears only while the row is ticked. Unticking hides it but keeps the
                // text in checkoutFragment.accountPassword and in the remembered state, so ticking
                // again shows the earlier input.
                if (selectedState.value) TextField(
                    value = password.value,
                    onValueChange = { password.value = it; checkoutFragment.accountPassword = it },
                    modifier = Modifier.fillMaxWidth().padding(16.dp, 9.dp, 16.dp, 0.dp).testTag("account_password"),
                    label = { Text(checkoutFragment.getString(R.string.password)) },
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true
                )
            }

            // The label starts transparent. Only the first entry of the theme's button text colour
            // list replaces that, so a theme without the list draws the label in a transparent
            // colour.
            var checkoutButtonTextColor = Color.Transparent
            checkoutFragment.defaultData.theme?.base_style?.button_text_color_object?.app_data?.colors?.let {
                if (it.isNotEmpty()) {
                    // AndroidColor.parseColor throws IllegalArgumentException for a string it
                    // cannot parse, and nothing here catches it.
                    checkoutButtonTextColor = Color(
                        AndroidColor.parseColor(it.first().hex.toString())
                    )
                }
            }
            val checkoutButtonTextStyle = TextStyle(
                color = checkoutButtonTextColor,
                fontSize = 14.sp,
                fontFamily = appFontFamily,
                fontWeight = FontWeight.W500
            )

            // A gradient produced by parseGradient takes priority. The takeIf ensures button_color
            // is only read and parsed when no gradient exists.
            val buttonGradient =
                checkoutFragment.defaultData.theme?.base_style?.button_color_object?.app_data?.let {
                    parseGradient(it)
                }
            val checkoutButtonBackgroundSolid =
                checkoutFragment.defaultData.theme?.base_style?.button_color?.takeIf { buttonGradient == null }?.let {
                    Color(AndroidColor.parseColor(it))
                }
            // The background falls back in three steps: gradient, then solid button_color, then
            // transparent. For example, a theme with only button_color set gets a SolidColor of
            // that parsed value.
            val buttonBackground: Brush = if (buttonGradient != null) {
                gradientBrush(buttonGradient)
            } else if (checkoutButtonBackgroundSolid != null) {
                SolidColor(checkoutButtonBackgroundSolid)
            } else SolidColor(Color.Transparent)

            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 20.dp)
                    .fillMaxWidth()
                    .background(buttonBackground, RoundedCornerShape(6.dp))
                    .clickable(onClick = {
                        checkoutFragment.validAddressForUpdate = false
                        if (billing == null || !AddressValidator.hasAnyValue(
                                billing.first_name,
                                billing.last_name,
                                billing.email,
                                billing.phone,
                                billing.address_1,
                                billing.address_2,
                                billing.city,
                                billing.state,
                                billing.country,
                                billing.postcode
                            )
                        ) {

                            Toast.makeText(
                                checkoutFragment.requireContext(),
                                checkoutFragment.getString(R.string.addBillingAddressAndTryAgain),
                                Toast.LENGTH_SHORT
                            ).show()
                            // return@clickable leaves only the click lambda. The shipping check
                            // after it therefore runs only when billing has passed.
                            return@clickable
                        } else if (shipping == null || !AddressValidator.hasAnyValue(
                                shipping.first_name,
                                shipping.last_name,
                                shipping.phone,
                                shipping.address_1,
                                shipping.address_2,
                                shipping.city,
                                shipping.country,
                                shipping.postcode
                            )
                        ) {

                            // The shipping check covers eight fields: first and last name, phone,
                            // both address lines, city, country and postcode. Email and state are
                            // not part of it.
                            Toast.makeText(
                                checkoutFragment.requireContext(),
                                checkoutFragment.getString(R.string.addShippingAddressAndTryAgain),
                                Toast.LENGTH_SHORT
                            ).show()
                            return@clickable
                        }
                        checkoutFragment.requireCheckoutViewModel().addressCalledCount =
                            1
                        if (checkoutFragment.addressFragment == null) {
                            // addressCalledCount is set to 1 just before this. The first
                            // successful tap creates the AddressFragment, passes it to
                            // showAddressFragment and then stores it. Later taps call
                            // reloadOnContinueClick on that stored instance instead.
                            checkoutFragment.addressFragment = AddressFragment().also { checkoutFragment.showAddressFragment(it) }
                        } else checkoutFragment.addressFragment?.reloadOnContinueClick()
                    })
                    .clip(RoundedCornerShape(6.dp))
            ) {

                // fontSize 16.sp here overrides the 14.sp in checkoutButtonTextStyle. The colour,
                // family and weight still come from the style.
                Text(
                    modifier = Modifier.align(alignment = Alignment.Center)
                        .padding(12.3f.dp),
                    text = checkoutFragment.getString(R.string.continue_),
                    style = checkoutButtonTextStyle,
                    fontSize = 16.sp
                )

            }
        }
    }
}
