/*
 * Stand-in for an R8-merged static holder the app names com.bumptech.glide.manager.b_2 (not a
 * Glide class): n(x, y) is Compose's Offset(x, y) in its packed form.
 */
package com.bumptech.glide.manager

import androidx.compose.ui.geometry.Offset

object b_2 {
    @JvmStatic
    fun n(x: Float, y: Float): Long = Offset(x, y).packedValue
}
