/*
 * Holds a single composable lambda that draws nothing.
 */
package app.productlist

import androidx.compose.runtime.Composable

object ProductListPreviews {
    val blankPreview: @Composable () -> Unit = {
        // Empty content
    }
}
