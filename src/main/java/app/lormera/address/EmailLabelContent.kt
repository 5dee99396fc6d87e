/*
 * Compose content that draws the localized email label in normal weight using the app font family.
 */
package app.lormera.address

import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import app.lormera.android.R
import compose.Text
import theme.AppFonts

class EmailLabelContent(
    private val fragment: CheckoutFieldComposables
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // This is Compose's skip check: when the changed flags report no change and the composer
        // is skipping, the group is skipped instead of drawing the text again.
        if ((changed and 0xB) != 2 || !composer.skipping) {
            val string = fragment.getString(R.string.email)
            Text(
                string,
                null,
                0L,
                0L,
                null,
                FontWeight.Normal,
                AppFonts.fontFamily,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                196608,
                0,
                130974
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
