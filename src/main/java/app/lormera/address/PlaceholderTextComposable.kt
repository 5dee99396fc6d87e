/*
 * Emits an empty Text, so the slot holds a node but shows no characters.
 */
package app.lormera.address

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Placeholder composable (empty text)
 *
 * */
@Composable
fun PlaceholderTextComposable() {
    Text(text = "")
}
