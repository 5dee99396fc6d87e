package theme

import android.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.lormera.android.network.ApiData

/**
 * Colours of the shop's theme for views.
 */
object ThemeUtils {
    /** The theme's button colour, or the app's blue. */
    @JvmStatic
    fun getColor(): Int {
        // Any missing step gives a null hex, which parseColor rejects; the catch then returns the
        // blue.
        val hex = ApiData.getInstance().defaultData?.theme?.base_style?.button_color
        return try {
            Color.parseColor(hex)
        } catch (e: Exception) {
            AppColors.primaryColor.toArgb()
        }
    }
}
