/*
 * Emits one Text with an empty string and no modifier or styling.
 */
package app.lormera.address

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Placeholder composable (empty text)
 *
 * */
@Composable
fun PlaceholderTextComposableAlt() {
    Text(text = "")
}
