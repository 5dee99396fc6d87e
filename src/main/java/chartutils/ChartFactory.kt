package chartutils

import app.lormera.android.network.ApiData
import chart.ChartData
import chart.ChartEntry

/**
 * Backgrounds made from the shop's theme.
 */
object ChartFactory {
    /** The theme's button colour stops, or a plain blue when the theme has none. */
    @JvmStatic
    fun defaultChartData(): ChartData {
        // If any level of the theme is missing, this yields null and the blue fallback below is
        // used.
        val colors = ApiData.getInstance().defaultData?.theme?.base_style?.button_color_object?.app_data?.colors
        // Colours without a hex are dropped, and each remaining stop gets an equal share of 1.
        val entries = colors.orEmpty().mapNotNull { it.hex }.map { hex ->
            ChartEntry().apply {
                color = hex
                value = 1f
            }
        }.ifEmpty { listOf(ChartEntry().apply { color = "#1E88E5"; value = 1f }) }
        return ChartData(0f, 1, entries)
    }
}
