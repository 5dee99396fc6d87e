package config

import app.lormera.android.network.ApiData

/**
 * The shop's theme as the screens read it.
 */
object ThemeStore {
    /** The button text colours (hex), from the shop's base style. */
    class ThemeConfig(val colors: List<String>)

    @JvmStatic
    fun currentConfig(): ThemeConfig? {
        /**
         * Any missing link in this chain gives null, never an empty config.
         */
        val colors = ApiData.getInstance().defaultData?.theme?.base_style?.button_text_color_object?.app_data?.colors
            ?: return null
        /**
         * Entries with a null hex are dropped, so the list can be empty.
         */
        return ThemeConfig(colors.mapNotNull { it.hex })
    }
}
