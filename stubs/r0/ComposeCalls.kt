// Stand-in helper: the hand-lowered code calls Compose with an explicit Composer; this runs a
// @Composable block on that Composer (the real Compose API is then called in source form).
package r0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** Runs [content] in the composition that [this] composer is building, at the current slot. */
@Suppress("UNCHECKED_CAST")
fun Composer.runComposable(content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(this, 0)
}
