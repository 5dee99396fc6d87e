package t8

import androidx.compose.ui.text.font.FontFamily

/**
 * The app's fonts under their short package name.
 */
object AppFonts {
    /** The form labels' font: the app's regular font. */
    val labelFontFamily: FontFamily = theme.AppFonts.fontFamily
}
