package theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import app.lormera.android.R

/**
 * The app's font families.
 */
object AppFonts {
    /** The regular app font. */
    val fontFamily: FontFamily = FontFamily(Font(R.font.axiforma_regular))

    /** The buttons' and headings' font. */
    val primary: FontFamily = fontFamily

    /** The body text's font. */
    val secondary: FontFamily = fontFamily
}
