package com.obvomex.baselibrary.colorview

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import utils.ColorModel

/**
 * The maker's colour background: one colour fills it, several make a gradient from top to bottom.
 */
class AMSColorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    var colorModel: ColorModel? = null
        private set

    // A background only: it asks for no room of its own and fills what its parent gives it, so a
    // card around it takes its content's height.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec))

    fun applyColorModel(model: ColorModel) {
        // Kept so the model can be read back. Setting models only through this method keeps it in
        // step with the background.
        colorModel = model
        background = when (model.colors.size) {
            // Null clears any background left by an earlier model instead of keeping it.
            0 -> null
            1 -> ColorDrawable(model.colors[0])
            else -> GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, model.colors.toIntArray())
        }
    }
}
