package app.lormera.address

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily

/** The address form labels' font: the app's regular font. */
val poppinsReg: FontFamily = theme.appFontFamily

/** A country's menu item text, as dropdown item content. */
fun CountryItemLabel(text: String): @Composable RowScope.() -> Unit = { Text(text = text, fontFamily = poppinsReg) }

/** A state's menu item text, as dropdown item content. */
fun StateItemLabel(text: String): @Composable RowScope.() -> Unit = { Text(text = text, fontFamily = poppinsReg) }

/** A country's menu item text in the shipping form. */
@Composable
fun CountryItemText(text: String) = Text(text = text, fontFamily = theme.AppFonts.fontFamily)

/** A state's menu item text in the shipping form. */
@Composable
fun StateItemText(text: String) = Text(text = text, fontFamily = theme.AppFonts.fontFamily)

/** Picking a country: it becomes the selection, the menu closes and the typed search clears. */
class ClearSearchState(
    private val selected: MutableState<String>,
    private val item: String,
    private val expanded: MutableState<Boolean>,
    private val query: MutableState<String>
) : () -> Unit {
    // All three are Compose states, so one recomposition shows the pick with the menu closed.
    override fun invoke() {
        selected.value = item
        expanded.value = false
        // Unlike ResetNameOnSelect, this also clears the search text.
        query.value = ""
    }
}

/** The shipping form's name for the same action. */
typealias ClearSearchAction = ClearSearchState

/** Picking a state: it becomes the selection and the menu closes. */
class ResetNameOnSelect(
    private val selected: MutableState<String>,
    private val item: String,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Any typed search is left as it is.
        selected.value = item
        expanded.value = false
    }
}

/** The shipping form's name for the same action. */
typealias ListItemSelectAction = ResetNameOnSelect
