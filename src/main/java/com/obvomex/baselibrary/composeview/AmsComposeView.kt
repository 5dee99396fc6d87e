package com.obvomex.baselibrary.composeview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The maker's host for a screen's top content. On the home screen it lies under the title bar,
 * which overlays the content, and is given the bar's height as its minimum height so that the
 * sections start below the bar.
 */
class AmsComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
