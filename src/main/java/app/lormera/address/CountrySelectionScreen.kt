/*
 * Renders an address entry form in Jetpack Compose for a fragment and passes the edited values
 * back through the fragment's continue callback. Each composition pass reloads the login flag,
 * default data and country lists into the fragment's view state, taking the flag from
 * SharedPreferences and the rest from the fragment and the shared ApiData instance. The eleven
 * field values live in remembered Compose state, seeded from the view state when the composable
 * first appears. The country and state fields switch between free text and a tap-to-open dropdown,
 * depending on whether there are billing countries and whether the selected country has states.
 * Picking a country clears the state, so the state list rebuilt on the next pass applies. An
 * optional default toggle writes straight back to the fragment, and the continue button takes its
 * text colour and background from the theme in the fragment's default data.
 */
package app.lormera.address

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.countries.CountryDataItem
import theme.gradientBrush
import theme.mediumFont
import theme.regularFont
import utils.toGradient

/**
 * Keeps no data of its own beyond this reference. Everything it reads or writes goes through the
 * fragment: view state, country list, default flag, theme data and the continue callback.
 */
class CountrySelectionScreen(
    private val fragment: CountrySelectionFragment
) {

    /**
     * Declared as an operator, so a holder shows the form by calling the instance like a function,
     * for example screen(), from inside composable content.
     */
    @Composable
    operator fun invoke() {
        // The whole form is one vertically scrolling column. rememberScrollState keeps the offset
        // across recompositions, so typing in a field does not reset the scroll position.
        Column(
            modifier = Modifier
                .background(colorResource(R.color.white_seven))
                .verticalScroll(rememberScrollState())
        ) {
            // None of the assignments below are wrapped in remember or an effect. They run again
            // on every recomposition, including one triggered by a single keystroke in any field.
            val viewState = fragment.viewState
            // Reads the flag from the private preferences file on every pass, and a missing key
            // gives false. This composable stores the flag on viewState but does not read it
            // anywhere below.
            viewState.isLoggedIn =
                fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    .getBoolean("isLoggedIn", false)

            // Creates the shared ApiData instance on first use, so the !! on the next call finds a
            // value on this path.
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // Stored on viewState for the fragment. The button styling further down reads
            // fragment.defaultData instead of this assignment.
            viewState.defaultData = ApiData.instance!!.getDefaultData(
                fragment.requireContext()
            )

            // Copies the fragment's list onto viewState. The country dropdown below is built from
            // billing countries, not from this list.
            viewState.countries = fragment.mainCountriesList

            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // Shipping countries are only stored on viewState here; no field in this form draws
            // them.
            viewState.shippingCountries = ApiData.instance!!.getShippingCountries(fragment.requireContext())

            // Remembered state is seeded once from viewState when this composable enters the
            // composition. After that, typing changes only these holders, not viewState, and later
            // viewState changes do not refill the fields. The values leave this screen only
            // through the continue click.
            val selectedFirstName = remember { mutableStateOf(viewState.firstName) }
            val selectedLastName = remember { mutableStateOf(viewState.lastName) }
            val selectedEmail = remember { mutableStateOf(viewState.email) }
            val selectedCompany = remember { mutableStateOf(viewState.company) }
            val selectedPhone = remember { mutableStateOf(viewState.phone) }
            // Matched by exact name against the billing countries below to choose a state list. A
            // seed that equals no billing country name leaves the state list unset by that step.
            val selectedCountry = remember { mutableStateOf(viewState.country) }
            val selectedAddress1 = remember { mutableStateOf(viewState.address1) }
            val selectedAddress2 = remember { mutableStateOf(viewState.address2) }
            val selectedCity = remember { mutableStateOf(viewState.city) }
            // Cleared whenever a country is picked from the menu, so the previous country's state
            // does not carry over to the new one.
            val selectedState = remember { mutableStateOf(viewState.state) }
            val selectedZip = remember { mutableStateOf(viewState.zip) }

            // Open flag for the country menu. The invisible overlay toggles it; a pick or a
            // dismiss sets it false.
            val countryExpanded = remember { mutableStateOf(false) }

            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // Fetched again on every recomposition, because the call is not remembered. The same
            // list feeds both the dropdown names and the state lookup below.
            val billingCountry = ApiData.instance!!.getBillingCountries(fragment.requireContext())

            // Only names reach the menu, and a pick stores just the name string. That is why the
            // state lookup below matches on name rather than on the country object.
            val countryList = billingCountry.map { it.name }

            // Open flag for the state menu, handled the same way as the country flag.
            val stateExpanded = remember { mutableStateOf(false) }
            // Remembered so it survives recomposition, but it is reassigned below on every pass
            // where the selected country has a match. Its value therefore follows selectedCountry
            // rather than being set once.
            val stateList = remember { mutableStateOf(ArrayList<String>()) }

            // Collects every billing country whose name equals the current selection. Only index 0
            // is used, so with duplicate names the first one in list order supplies the states.
            val filteredCountries = ArrayList<CountryDataItem>()
            for (country in billingCountry) {
                if (country.name == selectedCountry.value) {
                    filteredCountries.add(country)
                }
            }

            // Example: billing countries [A with states s1, s2; B with no states]. Selecting A
            // gives stateList [s1, s2], and the state field becomes a menu. Selecting B gives an
            // empty list and a typed state field. A name matching neither skips this assignment.
            if (filteredCountries.isNotEmpty()) {
                // Builds a new ArrayList of state names from the matched country's states each
                // time this runs.
                stateList.value = ArrayList(
                    filteredCountries[0].states.map { it.name }
                )
            }

            // Measured size of the dropdown text field, used to size the dropdown menu
            val textFieldSize = remember { mutableStateOf(Size.Zero) }

            // Each row gives the outer 16 dp side margins and a white fill behind the transparent
            // TextField. This first row has a 19.7 dp top gap; later rows in the same group use 10
            // dp.
            Row(
                modifier = Modifier
                    .padding(16.dp, 19.7.dp, 16.dp, 0.dp)
                    .background(colorResource(R.color.white))
            ) {
                // Pattern shared by every text field here: transparent background and hidden
                // indicator lines, with the outline drawn by the 1 dp border in a 5 dp rounded
                // shape at a fixed 52 dp height. Label and placeholder resolve the same string
                // resource, one through fragment.getString and one through stringResource.
                TextField(
                    value = selectedFirstName.value,
                    onValueChange = { selectedFirstName.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, colorResource(R.color.grey_1)), RoundedCornerShape(5.dp))
                        .height(52.dp),
                    textStyle = TextStyle(
                        color = colorResource(R.color.black),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = regularFont
                    ),
                    label = { Text(text = fragment.getString(R.string.first_name)) },
                    placeholder = { Text(text = stringResource(R.string.first_name)) },
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = Color.Black,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedLabelColor = colorResource(R.color.grey_1)
                    )
                )
            }

            Row(
                modifier = Modifier
                    .padding(16.dp, 10.dp, 16.dp, 0.dp)
                    .background(colorResource(R.color.white))
            ) {
                // Same field pattern as first name; only the bound state and the string resource
                // differ.
                TextField(
                    value = selectedLastName.value,
                    onValueChange = { selectedLastName.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, colorResource(R.color.grey_1)), RoundedCornerShape(5.dp))
                        .height(52.dp),
                    textStyle = TextStyle(
                        color = colorResource(R.color.black),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = regularFont
                    ),
                    label = { Text(text = fragment.getString(R.string.last_name)) },
                    placeholder = { Text(text = stringResource(R.string.last_name)) },
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = Color.Black,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedLabelColor = colorResource(R.color.grey_1)
                    )
                )
            }

            Row(
                modifier = Modifier
                    .padding(16.dp, 10.dp, 16.dp, 0.dp)
                    .background(colorResource(R.color.white))
            ) {
                // Uses the default keyboard and no input checks, so the email is handed on exactly
                // as typed.
                TextField(
                    value = selectedEmail.value,
                    onValueChange = { selectedEmail.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, colorResource(R.color.grey_1)), RoundedCornerShape(5.dp))
                        .height(52.dp),
                    textStyle = TextStyle(
                        color = colorResource(R.color.black),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = regularFont
                    ),
                    label = { Text(text = fragment.getString(R.string.email)) },
                    placeholder = { Text(text = stringResource(R.string.email)) },
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = Color.Black,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedLabelColor = colorResource(R.color.grey_1)
                    )
                )
            }

            // Separator line
            Canvas(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 19.dp)
                    .fillMaxWidth()
                    .height(1.dp)
            ) {
                // drawRect without a size fills the whole canvas. The result is a 1 dp line across
                // the padded width, with 19 dp of space above and below.
                drawRect(color = Color.LightGray)
            }

            // Top padding is 0 because the separator above already adds 19 dp of vertical space.
            Row(
                modifier = Modifier
                    .padding(16.dp, 0.dp, 16.dp, 0.dp)
                    .background(colorResource(R.color.white))
            ) {
                // Company uses the shared field pattern with no extra options.
                TextField(
                    value = selectedCompany.value,
                    onValueChange = { selectedCompany.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, colorResource(R.color.grey_1)), RoundedCornerShape(5.dp))
                        .height(52.dp),
                    textStyle = TextStyle(
                        color = colorResource(R.color.black),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = regularFont
                    ),
                    label = { Text(text = fragment.getString(R.string.company)) },
                    placeholder = { Text(text = stringResource(R.string.company)) },
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = Color.Black,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedLabelColor = colorResource(R.color.grey_1)
                    )
                )
            }

            Row(
                modifier = Modifier
                    .padding(16.dp, 10.dp, 16.dp, 0.dp)
                    .background(colorResource(R.color.white))
            ) {
                // KeyboardType.Phone changes only the soft keyboard layout. The stored value is
                // still a plain string and is not filtered here.
                TextField(
                    value = selectedPhone.value,
                    onValueChange = { selectedPhone.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, colorResource(R.color.grey_1)), RoundedCornerShape(5.dp))
                        .height(52.dp),
                    textStyle = TextStyle(
                        color = colorResource(R.color.black),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = regularFont
                    ),
                    label = { Text(text = fragment.getString(R.string.phone)) },
                    placeholder = { Text(text = stringResource(R.string.phone)) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = Color.Black,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedLabelColor = colorResource(R.color.grey_1)
                    )
                )
            }

            // Separator line
            Canvas(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 19.dp)
                    .fillMaxWidth()
                    .height(1.dp)
            ) {
                // Second separator, between the contact fields and the address fields, drawn the
                // same way as the first.
                drawRect(color = Color.LightGray)
            }

            // A Box rather than a Row, so that in the dropdown branch the invisible overlay and
            // the menu can stack over the text field.
            Box(
                modifier = Modifier
                    .padding(16.dp, 0.dp, 16.dp, 0.dp)
                    .background(colorResource(R.color.white))
            ) {
                // An empty billing list makes the country a typed value. Otherwise it can only be
                // chosen from the menu.
                if (countryList.isEmpty()) {
                    // Typed country text goes straight into selectedCountry. On the next pass it
                    // is matched against billing names for the state list, which is empty in this
                    // branch.
                    val countryValue = selectedCountry.value
                    TextField(
                        value = countryValue,
                        onValueChange = { selectedCountry.value = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(BorderStroke(1.dp, colorResource(R.color.grey_1)), RoundedCornerShape(5.dp))
                            .height(52.dp),
                        textStyle = TextStyle(
                            color = colorResource(R.color.black),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = regularFont
                        ),
                        label = { Text(text = fragment.getString(R.string.country)) },
                        placeholder = { Text(text = stringResource(R.string.country)) },
                        singleLine = true,
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = Color.Transparent,
                            cursorColor = Color.Black,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            focusedLabelColor = colorResource(R.color.grey_1)
                        )
                    )
                } else {
                    // In the dropdown branch, the value shown is always the last name picked or
                    // the seeded value.
                    val countryValue = selectedCountry.value
                    // readOnly stops keyboard edits, so in this branch selectedCountry changes
                    // only through the menu items. onGloballyPositioned stores the field's pixel
                    // size after layout for the menu width. The state field below writes to the
                    // same holder, and both sit in boxes with identical side padding.
                    TextField(
                        value = countryValue,
                        onValueChange = { selectedCountry.value = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(BorderStroke(1.dp, colorResource(R.color.grey_1)), RoundedCornerShape(5.dp))
                            .onGloballyPositioned { coordinates ->
                                textFieldSize.value = coordinates.size.toSize()
                            }
                            .height(52.dp),
                        readOnly = true,
                        textStyle = TextStyle(
                            color = colorResource(R.color.black),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = regularFont
                        ),
                        label = { Text(text = fragment.getString(R.string.country)) },
                        placeholder = { Text(text = stringResource(R.string.country)) },
                        trailingIcon = { Icon(Icons.Filled.ArrowDropDown, contentDescription = null) },
                        singleLine = true,
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = Color.Transparent,
                            cursorColor = Color.Black,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            focusedLabelColor = colorResource(R.color.grey_1)
                        )
                    )
                    // Invisible overlay that opens the dropdown when the read-only field is tapped
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .alpha(0f)
                            .clickable {
                                // The overlay sits in front of the read-only field and takes its
                                // taps. Each tap flips the expanded flag.
                                if (countryList.isNotEmpty()) {
                                    // Flips rather than sets, so a tap while the menu is open
                                    // closes it.
                                    countryExpanded.value = !countryExpanded.value
                                }
                            }
                    )
                    // The width converts the measured pixel width to dp through the current
                    // density; for example, 984 px at density 3.0 gives 328 dp. Before the first
                    // layout the size is Size.Zero, so the width is 0 dp until a measurement
                    // arrives. heightIn caps the menu at 500 dp.
                    DropdownMenu(
                        expanded = countryExpanded.value,
                        onDismissRequest = { countryExpanded.value = false },
                        modifier = Modifier
                            .width(with(LocalDensity.current) { textFieldSize.value.width.toDp() })
                            .heightIn(max = 500.dp)
                    ) {
                        // One item per billing country name, in list order. A pick stores the
                        // name, closes the menu and empties the state, so the next pass rebuilds
                        // stateList for the new country.
                        countryList.forEach { name ->
                            DropdownMenuItem(onClick = {
                                selectedCountry.value = name
                                countryExpanded.value = false
                                selectedState.value = ""
                            }) {
                                Text(text = name)
                            }
                        }
                    }
                }
            }

            Row(
                modifier = Modifier
                    .padding(16.dp, 10.dp, 16.dp, 0.dp)
                    .background(colorResource(R.color.white))
            ) {
                TextField(
                    value = selectedAddress1.value,
                    onValueChange = { selectedAddress1.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, colorResource(R.color.grey_1)), RoundedCornerShape(5.dp))
                        .height(52.dp),
                    textStyle = TextStyle(
                        color = colorResource(R.color.black),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = regularFont
                    ),
                    label = { Text(text = fragment.getString(R.string.address_1)) },
                    placeholder = { Text(text = stringResource(R.string.address_1)) },
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = Color.Black,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedLabelColor = colorResource(R.color.grey_1)
                    )
                )
            }

            Row(
                modifier = Modifier
                    .padding(16.dp, 10.dp, 16.dp, 0.dp)
                    .background(colorResource(R.color.white))
            ) {
                TextField(
                    value = selectedAddress2.value,
                    onValueChange = { selectedAddress2.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, colorResource(R.color.grey_1)), RoundedCornerShape(5.dp))
                        .height(52.dp),
                    textStyle = TextStyle(
                        color = colorResource(R.color.black),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = regularFont
                    ),
                    label = { Text(text = fragment.getString(R.string.address_2)) },
                    placeholder = { Text(text = stringResource(R.string.address_2)) },
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = Color.Black,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedLabelColor = colorResource(R.color.grey_1)
                    )
                )
            }

            // City is always free text, whatever country is selected.
            Row(
                modifier = Modifier
                    .padding(16.dp, 10.dp, 16.dp, 0.dp)
                    .background(colorResource(R.color.white))
            ) {
                TextField(
                    value = selectedCity.value,
                    onValueChange = { selectedCity.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, colorResource(R.color.grey_1)), RoundedCornerShape(5.dp))
                        .height(52.dp),
                    textStyle = TextStyle(
                        color = colorResource(R.color.black),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = regularFont
                    ),
                    label = { Text(text = fragment.getString(R.string.city)) },
                    placeholder = { Text(text = stringResource(R.string.city)) },
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = Color.Black,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedLabelColor = colorResource(R.color.grey_1)
                    )
                )
            }

            // A Box so the state field can carry the same overlay-and-menu stack as the country
            // field.
            Box(
                modifier = Modifier
                    .padding(16.dp, 10.dp, 16.dp, 0.dp)
                    .background(colorResource(R.color.white))
            ) {
                // Mirrors the country logic. The state is typed while stateList is empty and
                // chosen from a menu once the selected country has states.
                if (stateList.value.isEmpty()) {
                    // Free-text state. Its value survives until a country pick clears it or the
                    // user edits it.
                    TextField(
                        value = selectedState.value,
                        onValueChange = { selectedState.value = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(BorderStroke(1.dp, colorResource(R.color.grey_1)), RoundedCornerShape(5.dp))
                            .height(52.dp),
                        textStyle = TextStyle(
                            color = colorResource(R.color.black),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = regularFont
                        ),
                        label = { Text(text = fragment.getString(R.string.state)) },
                        placeholder = { Text(text = stringResource(R.string.state)) },
                        singleLine = true,
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = Color.Transparent,
                            cursorColor = Color.Black,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            focusedLabelColor = colorResource(R.color.grey_1)
                        )
                    )
                } else {
                    // Writes its measured size into the same textFieldSize as the country field,
                    // so both menus take their width from the most recent measurement.
                    TextField(
                        value = selectedState.value,
                        onValueChange = { selectedState.value = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(BorderStroke(1.dp, colorResource(R.color.grey_1)), RoundedCornerShape(5.dp))
                            .onGloballyPositioned { coordinates ->
                                textFieldSize.value = coordinates.size.toSize()
                            }
                            .height(52.dp),
                        textStyle = TextStyle(
                            color = colorResource(R.color.black),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = regularFont
                        ),
                        label = { Text(text = fragment.getString(R.string.state)) },
                        placeholder = { Text(text = stringResource(R.string.state)) },
                        trailingIcon = { Icon(Icons.Filled.ArrowDropDown, contentDescription = null) },
                        singleLine = true,
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = Color.Transparent,
                            cursorColor = Color.Black,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            focusedLabelColor = colorResource(R.color.grey_1)
                        )
                    )
                    // Invisible overlay that opens the dropdown when the field is tapped
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .alpha(0f)
                            .clickable {
                                // The overlay takes taps over the state field and flips the state
                                // menu's open flag.
                                if (stateList.value.isNotEmpty()) {
                                    stateExpanded.value = !stateExpanded.value
                                }
                            }
                    )
                    // Sized like the country menu: the measured width converted to dp, and a
                    // maximum height of 500 dp.
                    DropdownMenu(
                        expanded = stateExpanded.value,
                        onDismissRequest = { stateExpanded.value = false },
                        modifier = Modifier
                            .width(with(LocalDensity.current) { textFieldSize.value.width.toDp() })
                            .heightIn(max = 500.dp)
                    ) {
                        // Lists the states of the first billing country matching the selected
                        // name. A pick stores the name and closes the menu; it does not change the
                        // country.
                        stateList.value.forEach { name ->
                            DropdownMenuItem(onClick = {
                                selectedState.value = name
                                stateExpanded.value = false
                            }) {
                                Text(text = name)
                            }
                        }
                    }
                }
            }

            // The zip code is free text with the default keyboard and no format checks.
            Row(
                modifier = Modifier
                    .padding(16.dp, 10.dp, 16.dp, 0.dp)
                    .background(colorResource(R.color.white))
            ) {
                TextField(
                    value = selectedZip.value,
                    onValueChange = { selectedZip.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, colorResource(R.color.grey_1)), RoundedCornerShape(5.dp))
                        .height(52.dp),
                    textStyle = TextStyle(
                        color = colorResource(R.color.black),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = regularFont
                    ),
                    label = { Text(text = fragment.getString(R.string.zip_code)) },
                    placeholder = { Text(text = stringResource(R.string.zip_code)) },
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = Color.Black,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedLabelColor = colorResource(R.color.grey_1)
                    )
                )
            }

            // The default toggle is drawn only when the fragment turns the option on. Otherwise
            // fragment.isDefault is left as it is.
            if (fragment.showDefaultOption) {
                // Seeded once from the fragment. Every tap writes the new value back, so the
                // fragment always holds the current choice without waiting for continue.
                val isDefault = remember { mutableStateOf(fragment.isDefault) }
                // The whole row is the tap target, so tapping the label toggles as well as tapping
                // the icon.
                Row(
                    modifier = Modifier
                        .padding(16.dp, 20.dp, 16.dp, 0.dp)
                        .clickable {
                            // Flip the local state first so the radio icon redraws, then copy the
                            // same value to the fragment. The two stay equal after every tap.
                            isDefault.value = !isDefault.value
                            fragment.isDefault = isDefault.value
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The checked or unchecked drawable follows the local state, so the icon
                    // changes on the same tap.
                    Image(
                        painter = painterResource(
                            if (isDefault.value) R.drawable.ic_radio_checked_2 else R.drawable.ic_radio_unchecked
                        ),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp)
                    )
                    // The label uses mediumFont at 14 sp, unlike the regularFont used inside the
                    // fields.
                    Text(
                        text = fragment.getString(R.string.setDefault),
                        modifier = Modifier.padding(start = 6.dp),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = mediumFont
                    )
                }
            }

            // Button styling reads the fragment's defaultData, not the value assigned to
            // viewState.defaultData at the top.
            val defaultData = fragment.defaultData

            val theme = defaultData.theme
            // Black is the fallback text colour whenever the theme path below is incomplete.
            var textColor: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color.Black

            // Walks theme, base_style, button_text_color_object, app_data and colors, stopping at
            // the first null or an empty colour list. Any gap leaves the text black.
            if (theme != null) {
                val base = theme.base_style
                if (base != null) {
                    val buttonText = base.button_text_color_object
                    if (buttonText != null) {
                        val appData = buttonText.app_data
                        if (appData != null) {
                            val colors = appData.colors
                            if (colors != null && colors.isNotEmpty()) {
                                // Only the first colour entry is used. parseColor accepts forms
                                // such as "#RRGGBB" or "#AARRGGBB"; for example, "#FFFFFF" gives
                                // white text. It throws IllegalArgumentException for other
                                // strings, and that exception is raised during composition.
                                val hex = colors[0].hex
                                val colorHex = hex.toString()
                                textColor = androidx.compose.ui.graphics.Color(
                                    android.graphics.Color.parseColor(colorHex)
                                )
                            }
                        }
                    }
                }
            }

            // The fontSize of 14 sp here does not show on the button: the Text call below passes
            // its own fontSize, and an explicit parameter takes precedence over the style's value.
            val buttonTextStyle = TextStyle(
                color = textColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = mediumFont
            )

            // Reads the same defaultData again, separately, to build the button background.
            val backgroundDefaultData = fragment.defaultData

            val backgroundTheme = backgroundDefaultData.theme

            // The same theme path through safe calls. A null at any step gives a null colour
            // object and so no gradient.
            val colorObject = backgroundTheme?.base_style?.button_color_object
            val backgroundAppData = colorObject?.app_data

            // toGradient is called only when app_data exists. Otherwise gradient is null, and the
            // solid colour below becomes the candidate.
            val gradient = if (backgroundAppData != null) toGradient(backgroundAppData) else null

            // button_color goes through the same parseColor call. A malformed string throws here
            // only when no gradient is present; with one, the solid colour is neither used nor parsed.
            val colorString = backgroundTheme?.base_style?.button_color
                ?.takeIf { gradient == null }

            // Parsed only when the theme has a button_color and no gradient was built. Otherwise
            // buttonColor stays null.
            val buttonColor = if (colorString != null) {
                androidx.compose.ui.graphics.Color(
                    android.graphics.Color.parseColor(colorString)
                )
            } else {
                null
            }

            // A gradient from the theme wins over a plain button color
            var brush: Brush = SolidColor(Color.Black)
            // Example: a theme with both a gradient and button_color "#FF0000" gets the gradient
            // brush. Without the gradient it gets a solid red. With neither it keeps the black
            // SolidColor set above.
            if (gradient != null) {
                brush = gradientBrush(gradient)
            } else if (buttonColor != null) {
                brush = SolidColor(buttonColor)
            }

            // The background is painted with its own 6 dp rounded shape before clickable. The
            // whole padded, full-width box is the tap target for continue.
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 20.dp)
                    .fillMaxWidth()
                    .background(brush, RoundedCornerShape(6.dp))
                    .clickable {
                        // Hands over the eleven strings in a fixed positional order: first name,
                        // last name, email, company, phone, country, address 1, address 2, city,
                        // state, zip. Any may be empty, since no checks happen here. Swapping two
                        // arguments would silently swap those fields in the fragment.
                        fragment.onContinueClicked(
                            selectedFirstName.value,
                            selectedLastName.value,
                            selectedEmail.value,
                            selectedCompany.value,
                            selectedPhone.value,
                            selectedCountry.value,
                            selectedAddress1.value,
                            selectedAddress2.value,
                            selectedCity.value,
                            selectedState.value,
                            selectedZip.value
                        )
                    }
                    .clip(RoundedCornerShape(6.dp))
            ) {
                // The caption text comes from the fragment's resources.
                val saveString = fragment.getString(R.string.continue_)
                // Drawn at 16 sp because this explicit fontSize overrides the 14 sp in
                // buttonTextStyle. Colour and font still come from the theme-derived style, and
                // the 12.3 dp padding sets the button's height around the text.
                Text(
                    text = saveString,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(12.3.dp),
                    fontSize = 16.sp,
                    style = buttonTextStyle
                )
            }
        }
    }
}
