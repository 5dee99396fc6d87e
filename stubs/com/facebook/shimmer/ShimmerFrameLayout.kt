package com.facebook.shimmer

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Stand-in for Facebook's Shimmer library (not in the build): a plain frame that draws no
 * shimmer; start and stop only record whether it is on.
 */
class ShimmerFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var isShimmerStarted: Boolean = false
        private set

    fun startShimmer() {
        isShimmerStarted = true
    }

    fun stopShimmer() {
        isShimmerStarted = false
    }
}
