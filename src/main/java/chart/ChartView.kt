/*
 * Turns a ChartData into this view's background. Each entry's colour string is parsed, and one
 * colour gives a solid fill. Two or more colours give a linear or radial gradient, pointed by the
 * angle in 45-degree steps.
 */
package chart

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View

/**
 * A view that shows a ChartData background, such as the add-to-cart button's.
 */
class ChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var chartData: ChartData? = null
        private set

    fun setChartData(data: ChartData) {
        chartData = data
        val colors = data.entries.map { Color.parseColor(it.color) }
        background = GradientDrawable().apply {
            // With no entries, the background is an empty GradientDrawable that draws nothing.
            if (colors.size == 1) {
                setColor(colors[0])
            } else if (colors.size > 1) {
                this.colors = colors.toIntArray()
                gradientType = if (data.type == 2) GradientDrawable.RADIAL_GRADIENT else GradientDrawable.LINEAR_GRADIENT
                orientation = orientationOf(data.angle)
            }
        }
    }

    /**
     * The angle is truncated and wrapped into 0..359, then cut into 45-degree steps. For example,
     * -90 becomes 270, and 270 / 45 = 6 gives TOP_BOTTOM; angles 0 to 44 fall to LEFT_RIGHT.
     */
    private fun orientationOf(angle: Float): GradientDrawable.Orientation = when (((angle.toInt() % 360) + 360) % 360 / 45) {
        1 -> GradientDrawable.Orientation.BL_TR
        2 -> GradientDrawable.Orientation.BOTTOM_TOP
        3 -> GradientDrawable.Orientation.BR_TL
        4 -> GradientDrawable.Orientation.RIGHT_LEFT
        5 -> GradientDrawable.Orientation.TR_BL
        6 -> GradientDrawable.Orientation.TOP_BOTTOM
        7 -> GradientDrawable.Orientation.TL_BR
        else -> GradientDrawable.Orientation.LEFT_RIGHT
    }
}
