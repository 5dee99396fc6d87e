/*
 * Builds a horizontal bar in the title-bar colour with a white back label on the left and a
 * heading that fills the rest of the width. After construction only the heading changes, through
 * setTitleBarHeading. The back label's click is handled by ListAndBackClickListener with this bar.
 */
package com.obvomex.baselibrary.titlebar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.lormera.android.R
import titlebarlisteners.WebViewTitleBarListener

/**
 * A web page's title bar: a back button (to [listener]) and the page's heading.
 */
class AMSWebViewTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    @JvmField
    var listener: WebViewTitleBarListener? = null

    private val heading = TextView(context).apply { setTextColor(Color.WHITE); textSize = 18f }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(context.getColor(R.color.title_bar))
        // This is 56dp in pixels, truncated: a density of 3 gives 168.
        minimumHeight = (56 * resources.displayMetrics.density).toInt()
        addView(TextView(context).apply {
            text = context.getString(R.string.title_bar_back)
            setTextColor(Color.WHITE)
            // This padding is in raw pixels, not dp.
            setPadding(24, 16, 24, 16)
            setOnClickListener(app.lormera.address.ListAndBackClickListener(this@AMSWebViewTitleBar, 6))
        })
        addView(heading, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setTitleBarHeading(title: String) {
        heading.text = title
    }

    companion object {
        @JvmField
        val initMarker = 0
    }
}
